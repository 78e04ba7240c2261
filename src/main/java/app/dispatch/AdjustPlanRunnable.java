package app.dispatch;

import plan.AdjustPlanTask;

/** Runs the next step of a serial task queue on its executor (DispatchRunnable's last action). */
public final class AdjustPlanRunnable implements Runnable {
    public final AdjustPlanTask task;
    public final int kind;

    public AdjustPlanRunnable(AdjustPlanTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // run always calls runNext, whatever kind holds.
        task.runNext();
    }
}
