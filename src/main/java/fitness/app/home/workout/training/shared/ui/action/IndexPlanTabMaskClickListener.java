package fitness.app.home.workout.training.shared.ui.action;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

/** The mask over the locked plan tab: opens the premium screen (from page 2, the plan tab). */
public final class IndexPlanTabMaskClickListener implements View.OnClickListener {
    public final IndexFragment fragment;

    public IndexPlanTabMaskClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // There is no isAdded check here, so requireActivity throws if the click arrives once the
        // fragment is detached.
        PremiumActivity.Companion.start(fragment.requireActivity(), 2, null);
    }
}
