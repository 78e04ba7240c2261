package app.splash;

import android.content.DialogInterface;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;

/**
 * Cancel listener for a splash dialog; cancelling needs no further work.
 */
public final class SplashCancelListener implements DialogInterface.OnCancelListener {

    public final SplashActivity activity;

    public SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The stored activity is never read here; cancelling the dialog has no effect beyond closing
     * it.
     */
    @Override
    public final void onCancel(DialogInterface unused) {
        // Nothing to do when the dialog is cancelled.
    }
}
