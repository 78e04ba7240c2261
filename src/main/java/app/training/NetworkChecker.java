/*
 * Reports whether any network known to the system is currently connected.
 */
package app.training;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetworkChecker {
  public static boolean isNetworkConnected(Context context) {
    boolean connected = false;
    try {
      ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService("connectivity");
      if (connectivityManager != null) {
        Network[] networks = connectivityManager.getAllNetworks();
        if (networks != null) {
          // Returns true at the first connected network. If the service is missing, no network is
          // connected, or any call throws, the result stays false.
          for (int i = 0; i < networks.length; i++) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
            if (networkInfo != null && networkInfo.isConnected()) {
              return true;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return connected;
  }
}
