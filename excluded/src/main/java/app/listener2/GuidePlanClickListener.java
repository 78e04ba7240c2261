package app.listener2;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.UserGuidePlanActivity;

public final class GuidePlanClickListener implements View.OnClickListener {
    /**
     * The listener has no state, so one shared instance serves every view.
     */
    public static final GuidePlanClickListener instance = new GuidePlanClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the activity's static value; the click itself has no effect.
        int id = UserGuidePlanActivity.DEFAULT_INDEX;
    }
}
