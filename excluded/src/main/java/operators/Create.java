package operators;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Countable;
import errors.LazyUtils;
import helpers.Disposals;
import reactive.EmitterSource;
import reactive.ObservableEmitter;
import reactive.Observer;
import reactive.Producer;
import app.workout.WorkoutUtils;

public final class Create<T> extends Producer<T> {
    public final EmitterSource<T> source;

    public Create(EmitterSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeObserver(Observer<? super T> observer) {
        Emitter<T> em = new Emitter<>(observer);
        observer.onSubscribe(em);
        try {
            source.subscribe(em);
        } catch (Throwable ex) {
            WorkoutUtils.rethrowFatal(ex);
            em.error(ex);
        }
    }

    public static final class Emitter<T> extends AtomicReference<Countable>
            implements ObservableEmitter<T>, Countable {

        public final Observer<? super T> downstream;

        public Emitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        public void emit(T value) {
            if (value == null) {
                error(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                return;
            }

            if (!isDisposed()) {
                downstream.onNext(value);
            }
        }

        public void error(Throwable t) {
            boolean handled;
            if (!isDisposed()) {
                try {
                    downstream.onError(t);
                } finally {
                    dispose();
                }
                handled = true;
            } else {
                handled = false;
            }
            if (!handled) {
                LazyUtils.reportError(t);
            }
        }

        public void complete() {
            if (!isDisposed()) {
                try {
                    downstream.onComplete();
                } finally {
                    dispose();
                }
            }
        }

        @Override
        public void dispose() {
            Disposals.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return Disposals.isDisposed(get());
        }


        @Override
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
