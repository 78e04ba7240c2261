package consent.ui;

import android.content.Context;
import android.view.View;

import com.google.ads.consent.ConsentStatus;

import consent.ConsentPrefs;

public class PersonalizedClickListener implements View.OnClickListener {

    public final Context context;
    public final androidx.appcompat.app.d dialog;

    public PersonalizedClickListener(Context context, androidx.appcompat.app.d dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConsentPrefs.setConsentStatus(context, ConsentStatus.PERSONALIZED);
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
