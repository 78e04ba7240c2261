package coach.leap.fitness.home.workout.training.view;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;

/** GiftPopView's banner click: opens the premium screen. */
public final class OfferClickListener implements View.OnClickListener {
    public final GiftPopView view;

    public OfferClickListener(GiftPopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PremiumActivity.launch(view.getContext(), 4);
    }
}
