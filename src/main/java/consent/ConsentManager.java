package consent;

import android.text.TextUtils;

import consent.ui.ConsentHelper;

import remoteconfig.ConfigOwner;
import remoteconfig.ConsentClient;
import remoteconfig.ConsentRequest;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;

public class ConsentManager {
    public static long lastFetchTime = -1;
    public static ConsentManager instance;
    public ConfigOwner config;

    public boolean fetching = false;

    public ConsentManager(ResultCallback callback) {
        synchronized (this) {
            try {
                config = ConfigOwner.getInstance();
                long refreshInterval = 1000 * 60 * 60 * 12; //12 hrs
                boolean refreshConfig = (System.currentTimeMillis() - lastFetchTime) > refreshInterval;
                if (!refreshConfig) {
                    if (callback != null) callback.onResult(false);
                    return;
                }
                lastFetchTime = -1;
                if (!fetching) {
                    fetching = true;
                    OnSuccessListener success = new ConsentFetchSuccess(this, callback);
                    OnFailureListener failure = new ConsentFetchFailure(this, callback);
                    ConsentRequest request;
                    if (ConsentHelper.shownThisSession) {
                        ConsentRequest.ConsentRequestBuilder builder = new ConsentRequest.ConsentRequestBuilder();
                        builder.setMinimumFetchInterval(5L);
                        builder.setFetchTimeout(60L);
                        request = builder.build();
                    } else {
                        ConsentRequest.ConsentRequestBuilder builder = new ConsentRequest.ConsentRequestBuilder();
                        builder.setMinimumFetchInterval(3600L);
                        builder.setFetchTimeout(60L);
                        request = builder.build();
                    }
                    ConsentClient client = new ConsentClient(config, request);
                    Tasks.call(config.executor, client);
                    this.config.fetch().addOnSuccessListener(success).addOnFailureListener(failure);
                } else {
                    if (callback != null) callback.onResult(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) callback.onResult(false);
                fetching = false;
            }
        }
    }

    public static synchronized ConsentManager getInstance(ResultCallback callback) {
        if (instance == null) {
            instance = new ConsentManager(callback);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        try {
            if (config == null) config = ConfigOwner.getInstance();
            if (!TextUtils.isEmpty(key)) {
                return config.getValue(key).asString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public interface ResultCallback {
        void onResult(boolean successful);
    }
}
