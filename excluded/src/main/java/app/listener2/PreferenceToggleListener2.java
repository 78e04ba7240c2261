package app.listener2;

import android.widget.CompoundButton;

import app.audio.LocaleHelper;
import coach.leap.fitness.home.workout.training.data.AppSp;
import delegates.PrefProperty;
import property.delegates.ReadWriteProperty;
import typing.Provider;

import java.util.Objects;

public final class PreferenceToggleListener2 implements CompoundButton.OnCheckedChangeListener {

  public final int mode;

  @Override
  public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
    switch(mode){
      case 0: {
        AppSp prefs = AppSp.INSTANCE;
        Objects.requireNonNull(prefs);
        ReadWriteProperty delegate = AppSp.debugModeDelegate;
        Provider<Object> property = AppSp.delegatedProperties[0];
        Boolean value = isChecked;
        ((PrefProperty) delegate).setValue(prefs, property, value);
        LocaleHelper.localeChecked = isChecked;
        return;
      }
      default: {
        AppSp prefs = AppSp.INSTANCE;
        Objects.requireNonNull(prefs);
        ReadWriteProperty delegate = AppSp.testModeDelegate;
        Provider<Object> property = AppSp.delegatedProperties[1];
        Boolean value = isChecked;
        ((PrefProperty) delegate).setValue(prefs, property, value);
        return;
      }
    }
  }
  public PreferenceToggleListener2(int mode){
    this.mode = mode;
  }
  public final static PreferenceToggleListener2 PRIMARY = new PreferenceToggleListener2(0);
  public final static PreferenceToggleListener2 SECONDARY = new PreferenceToggleListener2(1);


}
