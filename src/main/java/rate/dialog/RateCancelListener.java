package rate.dialog;

import android.content.DialogInterface;

import com.google.gson.internal.g_2;

import ratecallback.RateCallback;

public class RateCancelListener implements DialogInterface.OnCancelListener {
    public final RateCallback callback;
    public RateCancelListener(RateDialogBase dialog, RateCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(this.callback != null) {
            this.callback.onCancel();
            this.callback.logEvent(g_2.c("", ""), g_2.c("", ""), g_2.c("", ""));
        }
        dialog.dismiss();
    }
}
