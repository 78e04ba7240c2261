package coach.leap.fitness.home.workout.training.view;

import com.solrodex.fliptimerviewlibrary.CountDownClock;

/** GiftPopView's countdown listener: once the offer hour is over the banner is shown again in its plain form. */
public final class OfferCountdownListener implements CountDownClock.CountdownCallBack {
    public final GiftPopView view;

    public OfferCountdownListener(GiftPopView view) {
        this.view = view;
    }

    @Override
    public void countdownAboutToFinish() {
    }

    @Override
    public void countdownFinished() {
        GiftPopView.refresh(view);
    }
}
