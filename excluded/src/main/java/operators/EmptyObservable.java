package operators;

import helpers.EmptyCountable;
import queue.Task;
import reactive.Observer;
import reactive.Producer;

public final class EmptyObservable
        extends Producer<Object> implements Task<Object> {
    public static final Producer<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeObserver(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyCountable.INSTANCE);
        observer.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }
}
