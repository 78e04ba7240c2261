package consent.ui;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.internal.e_2;
import com.google.gson.internal.g_2;

import consent.ConsentPrefs;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final Context context;

    public ConsentUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void b(ConsentStatus consentStatus) {
        e_2.I().T(context, g_2.c("", "") + consentStatus.name() + g_2.c("", "") + ConsentInformation.d(context).f());
        if (ConsentInformation.d(context).f()) {
            ConsentPrefs.setEeaStatus(context, 0);
        } else {
            ConsentPrefs.setEeaStatus(context, 1);
        }
    }

    @Override
    public void a(String errorDescription) {
        e_2.I().T(context, g_2.c("", "") + errorDescription);
    }
}
