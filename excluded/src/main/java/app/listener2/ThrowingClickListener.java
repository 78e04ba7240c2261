package app.listener2;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;

public final class ThrowingClickListener implements View.OnClickListener {
    public static final ThrowingClickListener instance = new ThrowingClickListener();

    @Override
    public final void onClick(View view) {
        int initialValue = DebugActivity.INITIAL_VALUE;
        throw new RuntimeException(com.google.gson.internal.g_2.c("", ""));
    }
}
