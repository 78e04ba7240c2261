// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation (internal in kotlinx-coroutines)
// that the shrinker merged into AppUtils. Only the members the app's code uses.
package threading;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import threadcontext.ThreadContextKtKt;

/** Wraps a continuation; keeps the count (or the single element) of its thread context elements. */
public class ResumeWrapper<T> implements Continuation<T> {
    public final Continuation<T> delegate;
    public final Object countOrElement;

    public ResumeWrapper(Continuation<T> delegate) {
        this.delegate = delegate;
        this.countOrElement = delegate.getContext().fold(0, ThreadContextKtKt.COUNT_ELEMENTS);
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
