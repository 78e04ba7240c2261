package app.ui;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import app.prefs.WaterPlanPrefs;
import checks.ArgChecks;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import drink.DrinkModelCenter;
import reflect.kotlin.ScrollFlag;

public final class DrinkToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final ScrollFlag drinkState;
  public final DailyDrinkView drinkView;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    ScrollFlag scrollFlag = this.drinkState;
    FrameLayout drinkView = this.drinkView;
    int dp4 = DailyDrinkView.DEFAULT_INT;
    ArgChecks.checkNotNullParameter(scrollFlag, com.google.gson.internal.g_2.c("", ""));
    ArgChecks.checkNotNullParameter(drinkView, com.google.gson.internal.g_2.c("", ""));
    if (buttonView.isPressed()) {
      int mode;
      if (scrollFlag.value == 0) {
        mode = 2;
      } else {
        mode = 0;
      }
      scrollFlag.value = mode;
      WaterPlanPrefs.instance.setReminderMode(mode);
      DrinkModelCenter.DrinkModelCenterHolder drinkModelCenterHolder = DrinkModelCenter.holder;
      Context context = drinkView.getContext();
      ArgChecks.checkNotNullExpressionValue(context, com.google.gson.internal.g_2.c("", ""));
      drinkModelCenterHolder.getInstance(context).reminders().reschedule();
    }
  }

  public DrinkToggleListener(ScrollFlag drinkState, DailyDrinkView drinkView) {
    this.drinkState = drinkState;
    this.drinkView = drinkView;
  }
}
