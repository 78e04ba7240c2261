package schedulers;

import java.util.concurrent.Callable;

import executors.CachedPoolScheduler;
import executors.CurrentThreadScheduler;
import executors.PooledScheduler;
import executors.SingleThreadScheduler;
import executors.ThreadPerTaskScheduler;
import plugins.SchedulerHooks;
import reactive.Scheduler;

public final class Schedulers {
    public static final Scheduler single = SchedulerHooks.init(new SingleTask());
    public static final Scheduler computation = SchedulerHooks.init(new ComputationTask());
    public static final Scheduler io = SchedulerHooks.init(new IoTask());

    static {
        // reading the shared instance twice makes sure it is initialized
        CurrentThreadScheduler trampoline = CurrentThreadScheduler.INSTANCE;
        CurrentThreadScheduler trampolineAgain = CurrentThreadScheduler.INSTANCE;
        SchedulerHooks.init(new NewThreadTask());
    }

    public static final class ComputationTask implements Callable {
        @Override
        public Object call() {
            return ComputationHolder.DEFAULT;
        }
    }

    public static final class SingleTask implements Callable {
        @Override
        public Object call() {
            return SingleHolder.DEFAULT;
        }
    }

    public static final class NewThreadTask implements Callable {
        @Override
        public Object call() {
            return NewThreadHolder.DEFAULT;
        }
    }

    public static final class IoTask implements Callable {
        @Override
        public Object call() {
            return IoHolder.DEFAULT;
        }
    }

    public static final class NewThreadHolder {
        public static final Scheduler DEFAULT = new ThreadPerTaskScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler DEFAULT = new CachedPoolScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler DEFAULT = new PooledScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler DEFAULT = new SingleThreadScheduler();
    }
}
