package consent;

import com.google.android.gms.tasks.OnFailureListener;

public class ConsentFetchFailure implements OnFailureListener {
    public final ConsentManager manager;
    public final ConsentManager.ResultCallback callback;

    public ConsentFetchFailure(ConsentManager manager, ConsentManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) callback.onResult(false);
        manager.fetching = false;
    }
}
