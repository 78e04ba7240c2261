package androidx.fragment.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import authapi.AccountItem;
import core.AppContextHolder;
import dispatch.AccountUpdateCallback;

import java.io.File;

/**
 * A class the shrinker merged from several: the plain base of the explore items, the auth
 * host that keeps the updated account (D), and the base of the resource downloaders (the files a
 * main-server and a backup-server task write into, and the network type for event tracking).
 */
public class g_2 {
    public AccountItem account;

    public void D(AccountItem account, AccountUpdateCallback callback) {
        this.account = account;
    }

    /** The file a main-server task writes, beside the target file; copied to it when complete. */
    public File e(File downloadFile) {
        // Written beside the target file, in the same folder: "a.zip" gives "a.zip.main".
        return new File(downloadFile.getParentFile(), downloadFile.getName() + ".main");
    }

    /** The file a backup-server task writes, beside the target file; copied to it when complete. */
    public File d(File downloadFile) {
        // Uses a different suffix from the main task, so the two tasks never write the same file.
        return new File(downloadFile.getParentFile(), downloadFile.getName() + ".backup");
    }

    /** The type of the connected network ("WIFI", "MOBILE", ...), or "none". */
    public String g() {
        Context context = AppContextHolder.context;
        // Until the holder has a context, this reports "none", the same as having no network.
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is present but not connected also counts as "none".
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
