// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// Firebase's CustomThreadFactory: threads run at a set priority, under a set StrictMode policy.
package app.executor;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

import app.dispatch.DispatchTask2;

public class PriorityThreadFactory implements ThreadFactory {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(new DispatchTask2(this, task, 3));
    }
}
