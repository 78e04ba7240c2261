package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

import kotlin.jvm.functions.Function0;

import storage.WorkoutRepository;
import workout.data.WorkoutPlan;

/** IndexFragment.maxDays's lazy initializer: the number of days of the current plan (0 if it does not load). */
public final class IndexMaxDaysInitializer implements Function0<Integer> {
    public final IndexFragment fragment;

    public IndexMaxDaysInitializer(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer invoke() {
        // requireContext throws if the fragment is detached, so the lazy value must first be read
        // while the fragment is attached.
        WorkoutPlan plan = WorkoutRepository.INSTANCE.load(fragment.requireContext(), fragment.startTime);
        return plan != null ? plan.getLevel() : 0;
    }
}
