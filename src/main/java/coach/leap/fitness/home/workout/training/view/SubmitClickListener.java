package coach.leap.fitness.home.workout.training.view;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import billing.FeedbackSender;

/** The purchase feedback dialog's send button: hands the typed notes to the feedback sender, then closes the dialog. */
public final class SubmitClickListener implements View.OnClickListener {
    private final IapFeedbackDialog dialog;
    private final EditText notes;

    public SubmitClickListener(IapFeedbackDialog dialog, EditText notes) {
        this.dialog = dialog;
        this.notes = notes;
    }

    @Override
    public void onClick(View v) {
        FeedbackSender.send(dialog.context, notes.getText().toString().trim());
        AlertDialog shown = dialog.dialog;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
