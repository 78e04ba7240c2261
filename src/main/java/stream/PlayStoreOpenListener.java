/*
 * Dialog click handler that opens url with a VIEW intent, pinned to the Play Store app when it is
 * installed, and then ends the process whatever happened.
 */
package stream;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

public class PlayStoreOpenListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;

    public PlayStoreOpenListener(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty or null url skips straight to exiting.
        if (!TextUtils.isEmpty(this.url)) {
            try {
                Context context = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.url));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                PackageInfo pi = null;
                try {
                    // When the Play Store package is missing, getPackageInfo throws and the catch
                    // leaves pi null, so the plain VIEW intent is used.
                    pi = context.getPackageManager().getPackageInfo("com.android.vending", 8192);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Open in the Play Store app when it is installed
                boolean ret = pi != null;
                if (ret) {
                    intent.setPackage("com.android.vending");
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        // The app always exits after the click
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
