package app.delayed;

import logging.Logger;

import work.WorkSpec;

public class WorkScheduleRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public WorkScheduleRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.workSpec.id));
        this.tracker.scheduler.schedule(this.workSpec);
    }
}
