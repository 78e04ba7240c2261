// Stand-in for kotlinx.coroutines.CoroutineContextKt.updateUndispatchedCompletion (internal in
// kotlinx-coroutines) that the shrinker merged into a class of this name. Only the member the app's
// code uses.
package dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class PopupHostFragment {

    private PopupHostFragment() {
    }

    /**
     * The undispatched coroutine the continuation's caller frames lead to, with the context and old
     * thread value saved in it; null when there is none.
     */
    public static ContextCoroutine updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        // Unlike kotlinx-coroutines, this walk has no UndispatchedMarker check and does not stop
        // at a DispatchedCoroutine.
        while (frame != null) {
            if (frame instanceof ContextCoroutine) {
                ContextCoroutine coroutine = (ContextCoroutine) frame;
                coroutine.saveThreadContext(context, oldValue);
                return coroutine;
            }
            frame = frame.getCallerFrame();
        }
        return null;
    }
}
