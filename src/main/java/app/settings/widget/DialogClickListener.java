package app.settings.widget;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity;

import analytics.Analytics;
import app.drink.DrinkSettingFragment;
import app.drink.ReminderFragment;
import app.permission.DismissListener;
import app.permission.PermissionDialog;
import base.ActivityHost;
import app.util3.ArgChecks;
import utils.DensityUtils;

public final class DialogClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:

                AgePickerDialog ageDialog = (AgePickerDialog) this.target;
                ArgChecks.checkNotNullParam(ageDialog, "this$0");
                ageDialog.dismiss();
                return;

            case 1:

                DrinkReminderActivity activity = (DrinkReminderActivity) this.target;
                int activityDefault = DrinkReminderActivity.DEFAULT_VALUE;
                ArgChecks.checkNotNullParam(activity, "this$0");
                Analytics.logEvent(activity, "popup_drink_click", "");
                ((LinearLayout) activity.findCachedView(R.id.wt_alert_dialog_btn)).setEnabled(false);
                try {
                    Intent intent = new Intent(DensityUtils.buildAction(activity, "action_add_drink"));
                    intent.putExtra("extra_from", "Alert");
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }


            case 2:


                ActivityHost reminderFragment = (ReminderFragment) target;
                int defaultIndex = ReminderFragment.DEFAULT_INDEX;
                ArgChecks.checkNotNullParam(reminderFragment, "this$0");
                reminderFragment.activity.onBackPressed();
                return;


            case 3:


                ActivityHost settingFragment = (DrinkSettingFragment) target;
                int defaultUnit = DrinkSettingFragment.DEFAULT_UNIT;
                ArgChecks.checkNotNullParam(settingFragment, "this$0");
                settingFragment.activity.onBackPressed();
                return;

            default:


                PermissionDialog dialog = (PermissionDialog) target;
                int initialState = PermissionDialog.INITIAL_STATE;
                ArgChecks.checkNotNullParam(dialog, "this$0");
                DismissListener listener = dialog.listener;
                if (listener != null) {
                    listener.onAction();
                }
                dialog.callbackSuppressed = true;
                dialog.dismiss();
                return;

        }

    }


    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    public final int type;
    public final Object target;

}
