/*
 * An AlertDialog whose nested Builder creates dialogs with the library's v7 alert dialog theme,
 * and DialogSound builds its dialog through it.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import lib.workout.process.StyleRes;

public class ThemedAlertDialog extends AlertDialog {

    protected ThemedAlertDialog() {
        super(null);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context, StyleRes.v7_alert_dialog_theme);
        }
    }
}
