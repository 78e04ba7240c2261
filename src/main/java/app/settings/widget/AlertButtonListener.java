package app.settings.widget;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import action.ActionHelper;
import analytics.Analytics;
import coach.leap.fitness.home.workout.training.R;
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity;

/**
 * The drink pop-up's button (the same body as DialogClickListener's case 1): opens the water
 * screen to add a drink, then closes the pop-up.
 */
public final class AlertButtonListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public AlertButtonListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // target must be a DrinkReminderActivity; type is not read.
        DrinkReminderActivity activity = (DrinkReminderActivity) target;
        Analytics.logEvent(activity, "popup_drink_click", "");
        ((LinearLayout) activity.findCachedView(R.id.wt_alert_dialog_btn)).setEnabled(false);
        // The button is disabled before the screen starts, so a second tap does nothing. It stays
        // disabled if starting fails.
        try {
            Intent intent = new Intent(ActionHelper.INSTANCE.buildAction(activity, "action_add_drink"));
            intent.putExtra("extra_from", "Alert");
            // The action is limited to this app's own activity.
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            // The pop-up is finished only once startActivity has returned without throwing.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
