package app.listener2;

import android.widget.CompoundButton;

import app.subscription.SubscriptionPrefs;
import delegates.PrefProperty;
import property.delegates.ReadWriteProperty;
import typing.Provider;

import java.util.Objects;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final static SwitchCheckListener INSTANCE = new SwitchCheckListener();

  @Override
  public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
    SubscriptionPrefs prefs = SubscriptionPrefs.INSTANCE;
    Objects.requireNonNull(prefs);
    ReadWriteProperty delegate = SubscriptionPrefs.iapDebugDelegate;
    Provider<Object> property = SubscriptionPrefs.delegatedProperties[2];
    Boolean value = isChecked;
    ((PrefProperty) delegate).setValue(prefs, property, value);
  }
}
