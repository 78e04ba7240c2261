package operators;

import java.util.concurrent.TimeUnit;

import disposable.Countable;
import helpers.Disposals;
import reactive.Lazy;
import reactive.Observer;
import reactive.Source;
import events.serial.SerializedObserver;

/**
 * Delays the emission of the upstream events by the specified amount.
 *
 * 通过指定的量延时发射上游的事件
 */
public final class Delay<T> extends Upstream<T, T> {

    public final long delay;

    public final TimeUnit unit;

    public final Lazy scheduler;

    public final boolean delayError;

    public Delay(Source<T> source, long delay, TimeUnit unit, Lazy scheduler, boolean delayError) {

        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeObserver(Observer<? super T> t) {
        Observer<? super T> observer = delayError ? t : new SerializedObserver<>(t);
        Lazy.Worker w = scheduler.createWorker();

        upstream.subscribe(new DelaySubscriber<>(observer, delay, unit, w, delayError));
    }

    public static final class DelaySubscriber<T> implements Observer<T>, Countable {


        public final Observer<? super T> downstream;
        public final long delay;
        public final Lazy.Worker worker;
        public final boolean delayError;
        public final TimeUnit unit;
        public Countable upstream;

        public DelaySubscriber(Observer<? super T> actual, long delay, TimeUnit unit, Lazy.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Countable d) {
            if (Disposals.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            worker.schedule(new ValueTask(t), delay, unit);
        }

        @Override
        public void onError(Throwable t) {
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        public final class ValueTask implements Runnable {
            public final T t;

            public ValueTask(T t) {
                this.t = t;
            }

            @Override
            public void run() {
                downstream.onNext(t);
            }
        }

        public final class ErrorTask implements Runnable {
            public final Throwable t;

            public ErrorTask(Throwable t) {
                this.t = t;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(t);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class CompleteTask implements Runnable {

            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
