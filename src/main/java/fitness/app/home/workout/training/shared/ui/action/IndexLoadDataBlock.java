package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import storage.WorkoutRepository;
import workout.data.WorkoutPlan;

/**
 * IndexFragment.loadData's coroutine body (run in the fragment's main scope): loads the current
 * plan and shows its title, day count and progress in the header. Nothing happens once the
 * fragment is detached.
 */
public final class IndexLoadDataBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final IndexFragment fragment;

    /**
     * completion is not kept; the block holds only the fragment.
     */
    public IndexLoadDataBlock(IndexFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Checked before requireContext, which throws once the fragment is detached.
        if (fragment.isAdded()) {
            // The load runs on the scope's thread, the main thread per the header.
            WorkoutPlan plan = WorkoutRepository.INSTANCE.load(fragment.requireContext(), fragment.startTime);
            fragment.bindProgramInfo(plan);
        }
        // Finishes at once; it never suspends.
        return Unit.INSTANCE;
    }
}
