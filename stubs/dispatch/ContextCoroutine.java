// Stand-in for kotlinx.coroutines.UndispatchedCoroutine (internal in kotlinx-coroutines) that the
// shrinker merged into AppUtils. Only the members the app's code uses.
package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/** A coroutine started undispatched; it keeps the thread context to put back when it resumes. */
public class ContextCoroutine implements CoroutineStackFrame {
    private final CoroutineStackFrame callerFrame;
    private CoroutineContext savedContext;
    private Object savedOldValue;

    public ContextCoroutine(CoroutineStackFrame callerFrame) {
        this.callerFrame = callerFrame;
    }

    /** Keeps the context and the thread's old value to put back later. */
    public void saveThreadContext(CoroutineContext context, Object oldValue) {
        savedContext = context;
        savedOldValue = oldValue;
    }

    /** Drops the kept state; true when the caller must put the thread context back itself. */
    public boolean clearThreadContext() {
        savedContext = null;
        savedOldValue = null;
        return true;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return callerFrame;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }
}
