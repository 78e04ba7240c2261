/*
 * A once-a-second TimerTask that advances the shared CountdownTimer's elapsed count, stores the
 * remaining seconds and posts a TimerTickEvent on the default EventBus. It stops the timer once
 * elapsed passes totalSeconds.
 */
package app.speech;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import settings.TimerTickEvent;
import app.plan.AppGlobals;

public class CountdownTask extends TimerTask {
    public final int totalSeconds;
    public final CountdownTimer timer;

    public CountdownTask(CountdownTimer countdownTimer, int total) {
        timer = countdownTimer;
        totalSeconds = total;
    }

    @Override
    public void run() {
        timer.elapsed++;
        if (timer.elapsed <= totalSeconds) {
            timer.remaining = totalSeconds - timer.elapsed;
            EventBus.getDefault().post(new TimerTickEvent(timer.elapsed, timer.remaining, AppGlobals.tickSource));
            return;
        }
        timer.stop();
    }
}
