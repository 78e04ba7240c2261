package events.serial;

import disposables.Countable;

import helpers.UpstreamValidator;

import plugins.LazyUtils;

import queues.ChunkedQueue;

import queues.Signals;

import reactive.EventObserver;

/**
 * The SerializedObserver wraps another EventObserver to add the necessary conformance
 * to it to allow multi-threaded access in any of its methods.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements EventObserver<T>, Countable {

    /** The downstream EventObserver. */
    public final EventObserver<? super T> downstream;
    /** The upstream Countable. */
    public Countable upstream;
    /** Indicates a terminal state. */
    public volatile boolean terminated;


    /** Indicates the emission is happening from the downstream observer. */
    public boolean emitting;
    /** Holds notifications from upstream. */
    public ChunkedQueue<Object> queue;

    /**
     * Construct a SerializedObserver by wrapping the given actual EventObserver.
     */
    public SerializedObserver(EventObserver<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Countable d) {
        if (UpstreamValidator.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (terminated) {
            return;
        }

        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (terminated) {
                return;
            }
            if (emitting) {
                ChunkedQueue<Object> q = queue;
                if (q == null) {
                    q = new ChunkedQueue<Object>(4);
                    queue = q;
                }
                q.add(t);
                return;
            }

            emitting = true;
        }

        downstream.onNext(t);

        // drain the signals queued while emitting, until the queue is empty or a terminal signal is delivered
        for (;;) {
            ChunkedQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            boolean terminal = false;
            Object[] block = q.head;
            blocks:
            while (block != null) {
                for (int i = 0; i < 4; i++) {
                    Object o = block[i];
                    if (o == null) {
                        break;
                    }
                    if (o == Signals.COMPLETE) {
                        downstream.onComplete();
                        terminal = true;
                        break blocks;
                    } else if (o instanceof Signals.ErrorSignal) {
                        downstream.onError(((Signals.ErrorSignal) o).error);
                        terminal = true;
                        break blocks;
                    } else if (o instanceof Signals.SubscriptionSignal) {
                        downstream.onSubscribe(null);
                    } else {
                        downstream.onNext((T) o);
                    }
                }
                block = (Object[]) block[4];
            }
            if (terminal) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (terminated) {
            LazyUtils.onError(t);
        } else {
            boolean reportError;
            synchronized (this) {
                if (terminated) {
                    reportError = true;
                } else {
                    if (emitting) {
                        terminated = true;
                        ChunkedQueue<Object> q = queue;
                        if (q == null) {
                            q = new ChunkedQueue<Object>(4);
                            queue = q;
                        }
                        Object error = new Signals.ErrorSignal(t);
                        // the error takes the first slot so it is delivered before anything queued
                        q.head[0] = error;
                        return;
                    }
                    terminated = true;
                    emitting = true;
                    reportError = false;
                }
            }
            if (reportError) {
                LazyUtils.onError(t);
            } else {
                downstream.onError(t);
            }
        }
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (emitting) {
                ChunkedQueue<Object> q = queue;
                if (q == null) {
                    q = new ChunkedQueue<Object>(4);
                    queue = q;
                }
                q.add(Signals.COMPLETE);
                return;
            }
            terminated = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
