// Stand-in for the service that downloads the update and consent info from the maker's server. It
// reaches no server: it stops at once and stores nothing, so no update is ever offered.
package app.lp.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
