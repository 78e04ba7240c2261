package app.listener2;

import android.widget.CompoundButton;

import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;

import app.billing.BillingExtensions;
import billing.BillingPrefs;
import prefdelegate.PrefProperty;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final PreferenceToggleListener instance = new PreferenceToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int initialValue = DebugActivity.INITIAL_VALUE;
        BillingPrefs billingPrefs = BillingPrefs.instance;
        ((PrefProperty) BillingPrefs.subscriptionSupportedDelegate).setValue(billingPrefs, BillingPrefs.properties[0], isChecked);
        BillingExtensions.subscriptionSupported = isChecked;
    }
}
