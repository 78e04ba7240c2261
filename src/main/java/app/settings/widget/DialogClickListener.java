package app.settings.widget;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity;

import analytics.Analytics;
import app.drink.DrinkSettingFragment;
import app.permission.DismissListener;
import app.permission.PermissionDialog;
import androidx.fragment.app.Fragment;
import app.util3.ArgChecks;
import action.ActionHelper;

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
                    Intent intent = new Intent(ActionHelper.buildAction(activity, "action_add_drink"));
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


                Fragment reminderFragment = (Fragment) target;
                ArgChecks.checkNotNullParam(reminderFragment, "this$0");
                reminderFragment.requireActivity().onBackPressed();
                return;


            case 3:


                DrinkSettingFragment settingFragment = (DrinkSettingFragment) target;
                ArgChecks.checkNotNullParam(settingFragment, "this$0");
                settingFragment.requireActivity().onBackPressed();
                return;

            default:


                PermissionDialog dialog = (PermissionDialog) target;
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
