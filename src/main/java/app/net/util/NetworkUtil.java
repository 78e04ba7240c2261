package app.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            Network[] networks = connectivity.getAllNetworks();
            if (null != networks) {
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivity.getNetworkInfo(networks[i]);
                    if (null == networkInfo) {
                        continue;
                    }
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
