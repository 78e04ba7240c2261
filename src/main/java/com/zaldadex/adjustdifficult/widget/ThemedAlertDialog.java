package com.zaldadex.adjustdifficult.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

/**
 * Dialog whose Builder always applies R.style.v7_alert_dialog_theme, so every caller shares one
 * look.
 */
public class ThemedAlertDialog extends AlertDialog {
    /**
     * Passes a null context to the superclass, so this constructor can't build a usable dialog;
     * use Builder instead.
     */
    protected ThemedAlertDialog() {
        super(null);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context, R.style.v7_alert_dialog_theme);
        }
    }
}
