/*
 * Shared holder of a one-second java.util.Timer that drives CountdownTask, plus the elapsed and
 * remaining counts that the task updates.
 */
package app.speech;

import java.util.Timer;

public class CountdownTimer {

    public static CountdownTimer instance;
    public int elapsed;
    public int remaining;
    public boolean running = false;
    public Timer timer;

    public static CountdownTimer getInstance() {
        if (instance == null) {
            synchronized (CountdownTimer.class) {
                if (instance == null) {
                    instance = new CountdownTimer();
                }
            }
        }
        return instance;
    }

    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Cancels any previous Timer first, so only one runs. It schedules only while running is true,
     * with the first tick after one second and a limit of 1800000 ticks; elapsed is not reset
     * here.
     */
    public void start() {
        stop();
        if (running) {
            timer = new Timer();
            timer.schedule(new CountdownTask(this, 1800000), 1000, 1000);
        }
    }
}
