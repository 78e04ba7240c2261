package consent;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.gson.internal.g_2;

public class ConsentFetchSuccess implements OnSuccessListener {
    public final ConsentManager manager;
    public final ConsentManager.ResultCallback callback;

    public ConsentFetchSuccess(ConsentManager manager, ConsentManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        Boolean activated = (Boolean) o;
        Log.e(g_2.c("", ""), activated + g_2.c("", ""));
        ConsentManager.lastFetchTime = System.currentTimeMillis();
        if (callback != null) callback.onResult(true);
        manager.fetching = false;
    }
}
