package consent.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentStatus;

import consent.ConsentPrefs;

public class PersonalizedCancelListener implements DialogInterface.OnCancelListener {

    public final Context context;

    public PersonalizedCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ConsentPrefs.setConsentStatus(context, ConsentStatus.PERSONALIZED);
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
