package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a newer version of the app: a dialog with its name and description whose OK button opens
 * the download address.
 */
public class UpdateManager {
    public void showUpdate(Activity activity, String downloadUrl, String description, String name, int code, boolean isUpdate) {
        // OK opens downloadUrl with ACTION_VIEW in whichever app handles it. Cancel only closes
        // the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
