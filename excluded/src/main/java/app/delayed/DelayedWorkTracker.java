package app.delayed;

import androidx.lifecycle.q_2;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class DelayedWorkTracker {
    public static final String TAG = Logger.createTag("DelayedWorkTracker");

    public final WorkoutTag scheduler;
    public final q_2 runnableScheduler;
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(WorkoutTag gcmScheduler, q_2 runnableScheduler) {
        this.scheduler = gcmScheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

}
