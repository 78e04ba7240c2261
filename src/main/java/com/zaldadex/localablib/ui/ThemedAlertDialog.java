/*
 * Exists for its Builder, which creates AlertDialogs with one fixed app theme style instead of the
 * context's default; the A/B test debug dialog is built this way.
 */
package com.zaldadex.localablib.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

/**
 * 内部theme
 */
public class ThemedAlertDialog extends AlertDialog {

    protected ThemedAlertDialog() {
        super(null);
    }

    static public class Builder extends AlertDialog.Builder {
        public Builder(@NonNull Context context) {
            super(context, R.style.v7_alert_dialog_theme_drink);
        }
    }
}
