/*
 * Handles a click on the debug screen in one of two ways chosen by type: type 0 runs a
 * DispatchTask with code 3 for the activity on a new background thread, and any other type builds
 * an AbTestDebugDialog for the activity and shows its dialog. The activity is checked for null
 * before either action.
 */
package app.listener2;

import android.app.Dialog;
import android.view.View;

import checks.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import app.dispatch.DispatchTask;
import app.ui.AbTestDebugDialog;

public final class DebugClickListener implements View.OnClickListener {
    public final DebugActivity activity;
    // Selects which debug action this listener performs.
    public final int type;

    @Override
    public final void onClick(View view) {
        DebugActivity debugActivity;
        switch (this.type) {
            case 0:
                debugActivity = this.activity;
                int i = DebugActivity.INITIAL_VALUE;
                ArgChecks.checkNotNullParameter(debugActivity, com.google.gson.internal.g_2.c("HGgbc2cw", "J1XMPUOe"));
                // The task runs on a new Thread, so onClick returns at once, and each click starts
                // another thread.
                new Thread(new DispatchTask(debugActivity, 3)).start();
                return;
            default:
                debugActivity = this.activity;
                int i2 = DebugActivity.INITIAL_VALUE;
                ArgChecks.checkNotNullParameter(debugActivity, com.google.gson.internal.g_2.c("HGgbc2cw", "6BjWEgOC"));
                AbTestDebugDialog abTestDebugDialog = new AbTestDebugDialog(debugActivity);
                Dialog dialog = abTestDebugDialog.dialog;
                // The dialog field can be null after the dialog object is built; then the click
                // does nothing further.
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
        }
    }

    public DebugClickListener(DebugActivity debugActivity, int i) {
        this.type = i;
        this.activity = debugActivity;
    }
}
