package consent.ui;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.internal.g_2;

import consent.ConsentPrefs;
import logging.CrashReporter;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final Context context;

    public ConsentUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        CrashReporter.getInstance().log(g_2.c("", "") + consentStatus.name() + g_2.c("", "") + ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());
        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            ConsentPrefs.setEeaStatus(context, 0);
        } else {
            ConsentPrefs.setEeaStatus(context, 1);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        CrashReporter.getInstance().log(g_2.c("", "") + errorDescription);
    }
}
