package app.settings.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import coach.leap.fitness.home.workout.training.R;

import app.dispatch.DispatchRunnable;
import app.drink.WaterTrackerGoalFragment;
import app.util3.ArgChecks;
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity;
import com.cytevex.widget.picker.NumberPickerView;
import com.brinevo.pudding.Pudding;
import puddingview.PuddingConfig;

public final class ActionClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SyncChoiceDialog launcher = (SyncChoiceDialog) this.target;
                ArgChecks.checkNotNullParam(launcher, "");
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(launcher, 18), 120L);
                return;

            case 1:
                AgePickerDialog dialog = (AgePickerDialog) this.target;
                ArgChecks.checkNotNullParam(dialog, "");
                AgePickerDialog.AgePickerListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onConfirm(((NumberPickerView) dialog.findViewById(R.id.picker)).getValue());
                }
                dialog.setConfirmed(true);
                dialog.dismiss();
                dialog.dismiss();
                return;

            case 2:
                DrinkReminderActivity activity = (DrinkReminderActivity) this.target;
                int activityDefault = DrinkReminderActivity.DEFAULT_VALUE;
                ArgChecks.checkNotNullParam(activity, "");
                activity.finish();
                return;


            case 3:
                WaterTrackerGoalFragment fragment = (WaterTrackerGoalFragment) this.target;
                int defaultState = WaterTrackerGoalFragment.DEFAULT_STATE;
                ArgChecks.checkNotNullParam(fragment, "");
                fragment.requireActivity().onBackPressed();
                return;


            default:
                Pudding p = (Pudding) this.target;
                ArgChecks.checkNotNullParam(p, com.google.gson.internal.g_2.c("", ""));
                PuddingConfig dregs = p.view;
                if (dregs != null) {
                    String tag = PuddingConfig.TAG;
                    dregs.hide(false);
                    return;
                } else {
                    ArgChecks.throwUninitialized(com.google.gson.internal.g_2.c("", ""));
                    throw null;
                }

        }


    }


    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    public final int type;
    public final Object target;

}
