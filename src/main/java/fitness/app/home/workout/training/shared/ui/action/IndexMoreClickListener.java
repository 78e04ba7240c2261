package fitness.app.home.workout.training.shared.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;

import com.cylalor.workouthelper.utils.WorkoutProgressSp;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;

import lanronia.LanroNiaDialog;

/**
 * The "more" button of the plan header: a menu with "reset plan" (only once the plan has progress;
 * asks first, then clears the progress and shows the plan page) and "workout settings".
 */
public final class IndexMoreClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, LanroNiaDialog.DialogActionListener {
    public final IndexFragment fragment;

    public IndexMoreClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click can arrive after the fragment is detached, and requireActivity and requireView
        // below would then throw.
        if (!fragment.isAdded()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), (ImageView) fragment.requireView().findViewById(R.id.iv_more));
        popupMenu.inflate(R.menu.menu_index_plan);
        // Progress of exactly zero leaves nothing to reset, so the reset item is taken out of the
        // menu.
        if (WorkoutProgressSp.getCompletionRate(fragment.startTime) == 0.0) {
            popupMenu.getMenu().removeItem(R.id.action_reset_plan);
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_reset_plan) {
            Activity activity = fragment.requireActivity();
            // Passing this as the dialog's listener sends OK to onPositive and Cancel to
            // onNegative below.
            new LanroNiaDialog(activity, fragment.getString(R.string.reset_plan), fragment.getString(R.string.reset_plan_confirm_1),
                    fragment.getString(R.string.action_ok), fragment.getString(R.string.action_cancel), this).show();
        } else if (itemId == R.id.action_workout_settings) {
            Activity activity = fragment.requireActivity();
            activity.startActivity(new Intent(activity, WorkoutSettingsActivity.class));
        }
        return true;
    }

    @Override
    public void onPositive() {
        // Progress is cleared before loadData so the reload reads the reset state. Page 1 of the
        // pager is the plan page.
        WorkoutProgressSp.resetProgress(fragment.startTime);
        fragment.planFragment.startLoading();
        ((IndexViewPager) fragment.requireView().findViewById(R.id.view_pager)).setCurrentItem(1);
        fragment.loadData();
    }

    @Override
    public void onNegative() {
    }
}
