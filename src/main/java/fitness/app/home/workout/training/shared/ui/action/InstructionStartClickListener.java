package fitness.app.home.workout.training.shared.ui.action;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexInstructionFragment;

/** The introduction page's start / renew button: opens the premium screen (from page 5). */
public final class InstructionStartClickListener implements View.OnClickListener {
    public final IndexInstructionFragment fragment;

    public InstructionStartClickListener(IndexInstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PremiumActivity.Companion.launch(fragment.requireActivity(), 5);
    }
}
