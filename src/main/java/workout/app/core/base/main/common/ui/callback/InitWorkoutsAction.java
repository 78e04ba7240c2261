package workout.app.core.base.main.common.ui.callback;

import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * DisWorkoutsFragment.initData's coroutine body (main scope): builds the chips and the list and
 * binds the sort control. Nothing happens once the fragment is detached.
 */
public final class InitWorkoutsAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DisWorkoutsFragment fragment;

    public InitWorkoutsAction(DisWorkoutsFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A detached fragment has no views to fill, so the body then does nothing.
        if (fragment.isAdded()) {
            // Chips and list are built first, and only then is the sort control bound.
            DisWorkoutsFragment.reloadFlowViews(fragment);
            DisWorkoutsFragment.accessBindResortClick(fragment);
        }
        // Returns at once and never suspends.
        return Unit.INSTANCE;
    }
}
