package workout.app.core.base.main.common.ui.callback;

import coach.leap.fitness.home.workout.training.ui.adapter.WorkoutListAdapter;
import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

import kotlin.jvm.functions.Function0;

/** DisWorkoutsFragment's adapter initializer: the workout list adapter over the fragment's own list. */
public final class AdapterInitializer implements Function0<WorkoutListAdapter> {
    public final DisWorkoutsFragment fragment;

    public AdapterInitializer(DisWorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WorkoutListAdapter invoke() {
        // Built over getCoachEmail(fragment), the same list ItemClickListener indexes by position.
        return new WorkoutListAdapter(DisWorkoutsFragment.getCoachEmail(fragment));
    }
}
