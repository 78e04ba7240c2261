package app.ui;

import android.content.Context;
import android.widget.CompoundButton;
import android.view.View;

import app.prefs.WaterPlanPrefs;
import app.util3.ArgChecks;
import drink.DrinkModelCenter;
import kotlin.jvm.internal.Ref;

public final class DrinkToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final Ref.IntRef drinkState;
  public final Object drinkView;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Ref.IntRef scrollFlag = this.drinkState;
    Object drinkView = this.drinkView;
    ArgChecks.checkNotNullParameter(scrollFlag, com.google.gson.internal.g_2.c("", ""));
    ArgChecks.checkNotNullParameter(drinkView, com.google.gson.internal.g_2.c("", ""));
    if (buttonView.isPressed()) {
      int mode;
      if (scrollFlag.element == 0) {
        mode = 2;
      } else {
        mode = 0;
      }
      scrollFlag.element = mode;
      WaterPlanPrefs.INSTANCE.setReminderMode(mode);
      DrinkModelCenter.Companion drinkModelCenterHolder = DrinkModelCenter.Companion;
      Context context = drinkView instanceof View ? ((View) drinkView).getContext() : (Context) drinkView;
      ArgChecks.checkNotNullExpressionValue(context, com.google.gson.internal.g_2.c("", ""));
      drinkModelCenterHolder.getInstance(context).getReminderManager().reschedule();
    }
  }

  public DrinkToggleListener(Ref.IntRef drinkState, Object drinkView) {
    this.drinkState = drinkState;
    this.drinkView = drinkView;
  }
}
