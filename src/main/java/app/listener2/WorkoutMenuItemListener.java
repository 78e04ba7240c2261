package app.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;

import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.google.gson.internal.g_2;

public final class WorkoutMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final WorkoutInstructionActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Context context = this.activity;
        ArgChecks.checkNotNullParameter(context, g_2.c("", ""));
        if (item.getItemId() == R.id.action_workout_settings) {
            context.startActivity(new Intent(context, WorkoutSettingsActivity.class));
        }
        return true;
    }

    public WorkoutMenuItemListener(WorkoutInstructionActivity activity) {
        this.activity = activity;
    }
}
