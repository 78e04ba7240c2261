package app.workout.core.common.shared.module.ui.plan;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.DisPlanFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

/**
 * The free-workouts header's "try now": the Discover workouts page (tab 1, page 1) opens with the
 * free workouts (-3) chosen.
 */
public final class TryNowClickListener implements View.OnClickListener {
    public final DisPlanFragment fragment;

    public TryNowClickListener(DisPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Saved before the activity starts, so the workouts page opens on -3, the free workouts
        // chip.
        DisWorkoutsFragment.setSavedPosition(-3);
        MainActivity.start(fragment.requireActivity(), "discover_plan", 1, 1);
    }
}
