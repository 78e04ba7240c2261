/*
 * Builds a themed dialog from a layout once, in the constructor, and shows it on demand at a fixed
 * share of the screen width. The close and positive views each get a click dispatcher built with
 * this object. show() displays the dialog first and only then adjusts its window width.
 */
package coach.leap.fitness.home.workout.training.view;

import app.util2.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.widget.ThemedAlertDialog;

import app.listener2.ClickDispatcher;
import app.listener2.ClickDispatcher2;

public final class NoPurchasesFeedbackDialog {
    public final Context context;
    /**
     * Built in the constructor; show checks it for null before each use.
     */
    public AlertDialog dialog;


    public final Context getContext() {
        return this.context;
    }

    public final AlertDialog getDialog() {
        return this.dialog;
    }

    public final void show() {
        try {
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                // Showing comes first; the window size is adjusted afterwards.
                alertDialog.show();
            }

            alertDialog = this.dialog;
            if (alertDialog != null) {
                Window window = alertDialog.getWindow();
                if (window != null) {
                    AlertDialog currentDialog = this.dialog;
                    WindowManager.LayoutParams attributes;
                    if (currentDialog != null) {
                        Window currentWindow = currentDialog.getWindow();
                        if (currentWindow != null) {
                            attributes = currentWindow.getAttributes();
                            if (attributes != null) {
                                // The dialog takes 85% of the screen width.
                                attributes.width = (int) ((float)AppUtils.getScreenWidth(this.context) * 0.85F);
                            }
                        } else {
                            attributes = null;
                        }
                    } else {
                        attributes = null;
                    }

                    // On a 1080-pixel-wide screen the width becomes 918.
                    window.setAttributes(attributes);
                }
            }
        } catch (Exception e) {
            // Any exception while showing or resizing is only printed, so callers get none from
            // show.
            e.printStackTrace();
        }

    }






    public NoPurchasesFeedbackDialog(Context context) {
        super();
        this.context = context;
        // Inflated without a parent; setView then places the view inside the dialog.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_no_purchases_feedback_dialog, null);
        ImageView closeButton = (ImageView)view.findViewById(R.id.iv_close);
        TextView positiveButton = (TextView)view.findViewById(R.id.tv_positive);
        // The close icon dismisses (ClickDispatcher 18), the positive button opens the next dialog (ClickDispatcher2 21).
        closeButton.setOnClickListener(new ClickDispatcher(this, 18));
        positiveButton.setOnClickListener(new ClickDispatcher2(this, 21));
        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);
        builder.setView(view);
        this.dialog = builder.create();
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            if (window != null) {
                // The window background is replaced by the drawable resource with this id before
                // the dialog is first shown.
                window.setBackgroundDrawableResource(17170445);
            }
        }

    }
}
