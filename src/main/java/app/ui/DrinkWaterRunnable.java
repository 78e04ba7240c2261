package app.ui;

import app.util3.ArgChecks;

public final class DrinkWaterRunnable implements java.lang.Runnable {
    public final coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView view;
    public final int fromValue;
    public final int toValue;
    public final app.ui.DrinkWaterListener callback;

    @Override
    public final void run() {
        coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView view = this.view;
        int fromValue = this.fromValue;
        int toValue = this.toValue;
        app.ui.DrinkWaterListener callback = this.callback;
        int defaultValue = coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView.DEFAULT_VALUE;
        ArgChecks.checkParameterIsNotNull(view, com.google.gson.internal.g_2.c("", ""));
        try {
            view.updateWaterLevel(fromValue, toValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView.startWaveAnimation(view, callback, fromValue, toValue)
        );
    }

    public DrinkWaterRunnable(coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView view, int fromValue, int toValue, app.ui.DrinkWaterListener callback) {
        this.view = view;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.callback = callback;
    }
}
