/*
 * Cancel listener for a splash dialog: cancelling the dialog calls
 * SplashActivity.postToMainHandler, so the activity's main-handler work runs even though the
 * dialog was cancelled.
 */
package app.splash;

import android.content.DialogInterface;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;

/**
 * Cancel listener that hands control back to the splash activity.
 */
public final class SplashCancelFinisher implements DialogInterface.OnCancelListener {

    public final SplashActivity activity;

    public SplashCancelFinisher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface unused) {
        this.activity.postToMainHandler();
    }
}
