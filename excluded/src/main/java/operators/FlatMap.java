/*
 * Maps each upstream item through the mapper to an inner source and forwards that source's items
 * downstream, subscribing to only one inner source at a time, so inner outputs arrive in the order
 * of the upstream items. Upstream items wait in a queue, either a new GrowableQueue or the
 * upstream itself when it offers a queue mode. FlatMapSubscriber's atomic counter makes one thread
 * at a time run drain, which polls the next item only while no inner source is active.
 * InnerSubscriber clears the active flag on completion and calls drain again.
 */
package operators;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import buffers.GrowableQueue;
import disposable.Countable;
import errors.LazyUtils;
import functions.Mapper;
import helpers.Disposals;
import queue.BoundedQueue;
import queue.Queue2;
import reactive.Observer;
import reactive.Source;
import events.serial.SerializedObserver;
import app.workout.WorkoutUtils;

public final class FlatMap<T, U> extends Upstream<T, U> {
    public final Mapper<? super T, ? extends Source<? extends U>> mapper;

    public final int bufferSize;

    public FlatMap(Source<T> source, Mapper<? super T,
            ? extends Source<? extends U>> mapper, int bufferSize, int maxConcurrency) {
        super(source);
        this.mapper = mapper;
        // Requests below eight are raised to eight, so a bufferSize of 4 becomes 8.
        this.bufferSize = Math.max(8, bufferSize);
    }

    @Override
    public void subscribeObserver(Observer<? super U> s) {
        // When ScalarMapping.trySubscribe reports it handled the subscription, no subscriber or
        // queue is created.
        if (ScalarMapping.trySubscribe(upstream, s, mapper)) {
            return;
        }
        // The serialized observer is passed on to FlatMapSubscriber and from there to
        // InnerSubscriber, so upstream and inner signals both reach downstream through it.
        SerializedObserver<U> sem = new SerializedObserver<>(s);
        upstream.subscribe(new FlatMapSubscriber<>(sem, mapper, bufferSize));
    }

    /**
     * The inherited integer counts pending drain requests; zero means no thread is draining.
     */
    public static final class FlatMapSubscriber<T, U> extends AtomicInteger implements Observer<T>, Countable {

        public final Observer<? super U> downstream;
        public final Mapper<? super T, ? extends Source<? extends U>> mapper;
        public final InnerSubscriber<U> innerSubscriber;
        public final int bufferSize;
        public Queue2<T> queue;
        public Countable upstreamDisposable;
        public volatile boolean done;
        public volatile boolean cancelled;
        /**
         * True from subscribing to an inner source until that source completes; while set, drain
         * polls nothing.
         */
        public volatile boolean active;
        /**
         * Zero means this class owns the queue and fills it in onNext; 1 or 2 means the upstream
         * itself is the queue.
         */
        public int sourceMode;

        public FlatMapSubscriber(Observer<? super U> actual,
                                 Mapper<? super T, ? extends Source<? extends U>> mapper, int bufferSize) {
            this.downstream = actual;
            this.mapper = mapper;
            this.bufferSize = bufferSize;
            this.innerSubscriber = new InnerSubscriber<>(actual, this);
        }

        @Override
        public void dispose() {
            // Set before anything else so a running drain loop clears the queue and stops on its
            // next pass.
            cancelled = true;
            InnerSubscriber<U> d = innerSubscriber;
            Objects.requireNonNull(d);
            Disposals.dispose(d);
            upstreamDisposable.dispose();
            // Clears the queue only when no drain is running, and leaves the counter raised so
            // later drain calls return at once.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void drain() {
            // A caller that finds the counter above zero only increments it, and the draining
            // thread loops once more for it. Every break skips the decrement, so after cancel,
            // error or completion no drain runs again.
            if (getAndIncrement() != 0) {
                return;
            }

            for (; ; ) {
                if (cancelled) {
                    queue.clear();
                    break;
                }
                if (!active) {
                    // done is read before polling, so completion is signalled only when the queue
                    // was still empty after done was seen.
                    boolean d = done;
                    T t;
                    try {
                        t = queue.poll();
                    } catch (Throwable ex) {
                        WorkoutUtils.rethrowFatal(ex);
                        dispose();
                        queue.clear();
                        downstream.onError(ex);
                        break;
                    }
                    boolean empty = t == null;

                    if (d && empty) {
                        cancelled = true;
                        downstream.onComplete();
                        break;
                    }

                    if (!empty) {
                        Source<? extends U> source;

                        try {
                            source = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null ObservableSource");
                        } catch (Throwable ex) {
                            WorkoutUtils.rethrowFatal(ex);
                            dispose();
                            queue.clear();
                            downstream.onError(ex);
                            break;
                        }

                        // Set before subscribing: if the inner source completes during subscribe,
                        // its drain call only increments the counter, and this loop then sees a
                        // nonzero decrement result and polls the next item.
                        active = true;
                        source.subscribe(innerSubscriber);
                    }
                }

                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }

        @Override
        public void onSubscribe(Countable d) {
            if (Disposals.validate(this.upstreamDisposable, d)) {
                this.upstreamDisposable = d;
                if (d instanceof BoundedQueue) {
                    @SuppressWarnings("unchecked")
                    BoundedQueue<T> qd = (BoundedQueue<T>) d;

                    // The upstream may serve as the queue itself, in mode 1 or 2
                    int m = qd.hashOf(3);
                    // In mode 1 the queue is treated as already complete, so it is drained right
                    // after downstream is subscribed.
                    if (m == 1) {
                        sourceMode = m;
                        queue = qd;
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }
                    // In mode 2 items are pulled from the upstream queue when onNext triggers
                    // drain.
                    if (m == 2) {
                        sourceMode = m;
                        queue = qd;

                        downstream.onSubscribe(this);
                        return;
                    }
                }

                queue = new GrowableQueue<>(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In modes 1 and 2 the item is already in the upstream queue, so onNext only triggers
            // drain.
            if (sourceMode == 0) {
                queue.offer(t);
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal signal goes to LazyUtils.reportError instead of downstream.
            if (done) {
                LazyUtils.reportError(t);
                return;
            }
            done = true;
            dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        public static final class InnerSubscriber<U> extends AtomicReference<Countable>
                implements Observer<U> {

            public final Observer<? super U> downstream;
            public final FlatMapSubscriber<?, ?> parent;

            public InnerSubscriber(Observer<? super U> actual, FlatMapSubscriber<?, ?> parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Countable d) {
                // Keeps the current inner source's disposable in this reference, which the
                // parent's dispose hands to Disposals.dispose.
                Disposals.replace(this, d);
            }

            @Override
            public void onNext(U t) {
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                // An inner error cancels the parent first, so no further upstream items are
                // mapped.
                parent.dispose();
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                // Clearing active lets the parent's drain poll and subscribe to the next upstream
                // item, or complete if upstream is done and the queue is empty.
                parent.active = false;
                parent.drain();
            }
        }
    }
}
