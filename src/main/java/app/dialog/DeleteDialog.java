package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

/**
 * Asks before a plan is deleted: Delete calls {@link DeleteConfirmListener#onConfirmed()}, Cancel
 * only closes the dialog.
 */
public final class DeleteDialog {

    public interface DeleteConfirmListener {
        void onConfirmed();
    }

    /**
     * No instances; only show is used.
     */
    private DeleteDialog() {
    }

    public static void show(Context context, DeleteConfirmListener listener) {
        // listener must not be null: the Delete button calls it without a check.
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_plan_confirm)
                .setPositiveButton(R.string.delete_plan_ok, (dialog, which) -> listener.onConfirmed())
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }
}
