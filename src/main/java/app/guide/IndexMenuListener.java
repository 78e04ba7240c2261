package app.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;

import lanronia.LanroNiaAskListener;
import lanronia.LanroNiaDialog;
import measurement.AnalyticsHolder;
import workout.data2.AdjustDataSource;

public final class IndexMenuListener implements PopupMenu.OnMenuItemClickListener {
    // 0: menu of a PagerFragment, otherwise menu of an LanroNiaAskActivity
    public final int kind;
    public final Object target;

    public IndexMenuListener(Object reference, int kind) {
        this.kind = kind;
        this.target = reference;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                IndexFragment pagerFragment = (IndexFragment) obj;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_reset_plan) {
                    Activity activity = pagerFragment.requireActivity();
                    String titleString = pagerFragment.getString(R.string.reset_plan);
                    String messageString = pagerFragment.getString(R.string.reset_plan_confirm_1);
                    String okString = pagerFragment.getString(R.string.action_ok);
                    String cancelString = pagerFragment.getString(R.string.action_cancel);
                    ResetConfirmListener confirmListener = new ResetConfirmListener(pagerFragment);
                    LanroNiaDialog diffDialog = new LanroNiaDialog(activity, titleString, messageString, okString, cancelString, confirmListener);
                    diffDialog.show();
                } else if (itemId == R.id.action_workout_settings) {
                    Context context = pagerFragment.requireActivity();
                    Intent intent = new Intent(context, WorkoutSettingsActivity.class);
                    context.startActivity(intent);
                }
                return true;
            default:
                LanroNiaAskActivity askActivity = (LanroNiaAskActivity) obj;
                if (menuItem.getItemId() == R.id.action_restore_adjustments) {
                    String titleString = askActivity.getString(R.string.reset_to_original);
                    AdjustDataSource dataSource = AnalyticsHolder.adjustDataSource;
                    String messageString = askActivity.getString(R.string.reset_to_original_plan_des, (new Object[]{String.valueOf(dataSource != null ? dataSource.getDayCount(askActivity, askActivity.getWorkoutType()) : 30)}));
                    String okString = askActivity.getString(R.string.action_ok);
                    String cancelString = askActivity.getString(R.string.action_cancel);
                    LanroNiaAskListener askListener = new LanroNiaAskListener(askActivity);
                    LanroNiaDialog diffDialog = new LanroNiaDialog(askActivity, titleString, messageString, okString, cancelString, askListener);
                    diffDialog.show();
                }
                return true;
        }
    }
}
