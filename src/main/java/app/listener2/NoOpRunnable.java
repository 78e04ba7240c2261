package app.listener2;

import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable first = new NoOpRunnable(0);
    public static final NoOpRunnable second = new NoOpRunnable(1);
    public final int id;

    public NoOpRunnable(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        // Only reads a static value; nothing else happens.
        switch (id) {
            case 0:
                String configKey = VideoSpeedActivity.configKey;
                break;
            default:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }
}
