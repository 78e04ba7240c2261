package guide;

import android.content.DialogInterface;

/** Tells the permission dialog it was dismissed, so it shows the protect row as handled. */
public class GuideDismissListener implements DialogInterface.OnDismissListener {
    public final GuideDialogHelper helper;

    public GuideDismissListener(GuideDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal counts, whether by a button, by back or by a tap outside.
        helper.dialog.showProtectChecked();
    }
}
