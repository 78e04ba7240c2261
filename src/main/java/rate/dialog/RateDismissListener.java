package rate.dialog;

import android.content.DialogInterface;

import ratecallback.RateCallback;

public class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateCallback callback;
    public RateDismissListener(RateDialogBase dialog, RateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.callback != null){
            this.callback.onDismiss();
        }
    }
}
