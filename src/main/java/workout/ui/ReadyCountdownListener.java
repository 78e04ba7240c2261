package workout.ui;

import com.cylalor.workoutprocesslib.view.CountDownView;

/**
 * When the countdown ends, the rest step ends as well, by calling skipRest on the given
 * RestFragment.
 */
public class ReadyCountdownListener implements CountDownView.c_2 {

    public final RestFragment readyFragment;

    public ReadyCountdownListener(RestFragment readyFragment) {
        this.readyFragment = readyFragment;
    }

    @Override
    public void a() {
        readyFragment.skipRest();
    }
}
