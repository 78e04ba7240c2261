package app.listener2;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl;

import com.google.gson.internal.g_2;

import dialog.PlanDialog;

public final class PlanEditMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final MyNewPlanEditActivityImpl activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MyNewPlanEditActivityImpl activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        if (item.getItemId() == R.id.state) {
            PlanDialog.show(activity, new PlanEditCallback(activity, false));
        }
        return true;
    }

    public PlanEditMenuItemListener(MyNewPlanEditActivityImpl activity) {
        this.activity = activity;
    }
}
