package app.listener2;

import android.content.Intent;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.DrinkAnimEndListener;

import app.util3.ArgChecks;
import eventbus.EventBus;
import app.util2.AppUtils;

public final class UiUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public UiUpdateRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    MyAllActionsActivity activity = (MyAllActionsActivity) target;
                    int requestNone = MyAllActionsActivity.REQUEST_NONE;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    Intent intent = new Intent(activity, MyActionPreviewActivity.class);
                    // the action id and add mode under the keys the preview reads (both keys were lost here)
                    intent.putExtra(com.google.gson.internal.g_2.c("IGNHaQhuaWlk", "KGuXc5eE"), value);
                    intent.putExtra(com.google.gson.internal.g_2.c("DnIdbRxhIWQ=", "K4gMJxFk"), true);
                    activity.startActivityForResult(intent, activity.requestCode);
                    AppUtils.disableActivityTransition(activity);
                    return;
                }
            default:
                {
                    DailyDrinkView dailyDrinkView = (DailyDrinkView) target;
                    int defaultPos = DrinkAnimEndListener.DEFAULT_POS;
                    ArgChecks.checkNotNullParameter(dailyDrinkView, com.google.gson.internal.g_2.c("", ""));
                    try {
                        TextView textView = (TextView) dailyDrinkView.findViewById(R.id.tv_current);
                        textView.setText(value + " ");
                        EventBus.Companion companion = EventBus.Companion;
                        EventBus.Companion.getInstance().emit(com.google.gson.internal.g_2.c("", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
