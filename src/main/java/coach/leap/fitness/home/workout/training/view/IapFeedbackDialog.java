package coach.leap.fitness.home.workout.training.view;

import app.listener2.ClickDispatcher2;
import app.util2.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.widget.ThemedAlertDialog;

/**
 * Feedback dialog built around a layout with a close icon, a notes field and a submit label. The
 * close icon goes to ClickDispatcher2 with this dialog and code 19. Submit goes to
 * SubmitClickListener, which also receives the notes field. The window background is made
 * transparent at build time, and its width is fixed when shown.
 */
public final class IapFeedbackDialog {
    public final Context context;
    public AlertDialog dialog;

    public final Context getContext() {
        return this.context;
    }

    public final AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * Shows the dialog first, then sets its window width to 85% of the screen. For example, a
     * screen 1080 px wide gives 918 px.
     */
    public final void show() {
        try {
            if (this.dialog != null) {
                this.dialog.show();
            }

            if (this.dialog != null) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    Window dialogWindow = this.dialog != null ? this.dialog.getWindow() : null;
                    WindowManager.LayoutParams attributes = dialogWindow != null ? dialogWindow.getAttributes() : null;
                    if (dialogWindow != null && attributes != null) {
                        // The width is set to 85% of the screen width.
                        attributes.width = (int) ((float) AppUtils.getScreenWidth(this.context) * 0.85F);
                    } else {
                        attributes = null;
                    }

                    window.setAttributes(attributes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public IapFeedbackDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_iap_feedback, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        EditText etNotes = (EditText) view.findViewById(R.id.et_notes);
        ivClose.setOnClickListener(new ClickDispatcher2(this, 19));
        // The submit listener is given etNotes, so it can read the typed notes when clicked.
        tvPositive.setOnClickListener(new SubmitClickListener(this, etNotes));
        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);
        builder.setView(view);
        this.dialog = builder.create();
        Dialog alertDialog = this.dialog;
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            if (window != null) {
                // A transparent window background lets only the inflated layout's own drawing show
                // around the content.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }
}
