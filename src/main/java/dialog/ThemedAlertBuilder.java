package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

public class ThemedAlertBuilder extends AlertDialog.Builder {

    public ThemedAlertBuilder(Context context) {
        super(context, R.style.v7_alert_dialog_theme);
    }
}
