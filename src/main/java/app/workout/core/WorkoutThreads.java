package app.workout.core;

import android.os.Handler;
import android.os.Looper;

/** The threads the workout helper posts to. */
public final class WorkoutThreads {
    /** Runs on the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * No instances; the class only holds the shared main-thread handler.
     */
    private WorkoutThreads() {
    }
}
