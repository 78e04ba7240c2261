/*
 * Countdown end listener whose a() callback forwards to skipRest on the RestFragment passed to the
 * constructor.
 */
package workout.ui;

import coach.leap.fitness.home.workout.training.view.CountDownViewTest;

public class ReadyCountdownListener implements CountDownViewTest.CountdownEndListener {

    public final RestFragment readyFragment;

    public ReadyCountdownListener(RestFragment readyFragment) {
        this.readyFragment = readyFragment;
    }

    @Override
    public void a() {
        readyFragment.skipRest();
    }
}
