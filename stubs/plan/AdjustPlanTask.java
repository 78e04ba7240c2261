// Stands for a serial task queue of Firebase's internals (not served by the registry), named by
// DispatchRunnable's last action: queued steps run one after another on its executor.
package plan;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdjustPlanTask {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ArrayDeque<Runnable> steps = new ArrayDeque<>();

    public synchronized void add(Runnable step) {
        steps.add(step);
    }

    /** Runs the next queued step, if any. */
    public void runNext() {
        Runnable step;
        synchronized (this) {
            step = steps.poll();
        }
        if (step != null) {
            step.run();
        }
    }
}
