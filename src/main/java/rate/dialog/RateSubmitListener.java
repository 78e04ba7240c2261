package rate.dialog;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.g_2;

import rateconfig.RateConfig;
import ratecallback.RateCallback;

public class RateSubmitListener implements View.OnClickListener {
    public final RateDialogBase owner;
    public final Context context;
    public final RateConfig config;
    public final RateCallback callback;
    public RateSubmitListener(RateDialogBase owner, Context context, RateConfig config, RateCallback callback){
        this.owner = owner;
        this.context = context;
        this.config = config;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        //click on rate button
        owner.dialog.dismiss();
        if (owner.rating > 4) {
            RateLauncher.openStore(context, config);
            if (callback != null) {
                callback.onGoToStore(owner.rating);
                callback.logEvent(g_2.c("", ""), g_2.c("", ""), g_2.c("", "") + owner.rating);
            }
            if(owner.dialog != null && owner.dialog.isShowing()){
                owner.dialog.dismiss();
            }
        } else {
            if (callback != null) {
                callback.onFeedback(owner.rating);
                callback.logEvent(g_2.c("", ""), g_2.c("", ""), g_2.c("", "") + owner.rating);
            }
        }
    }
}
