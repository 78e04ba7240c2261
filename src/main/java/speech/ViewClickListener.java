package speech;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import coach.leap.fitness.home.workout.training.R;
import dialog.SoundSettingsDialog;
import workout.ui.DoActionDismissListener;
import workout.ui.DoActionFragment;

/**
 * The buttons of the exercise step (DoActionFragment.ButtonClickListener): finish, next and
 * previous, pause, back, sound, video and help. It finds the step the clicked view belongs to.
 */
public class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Fragment owner;
        try {
            // findFragment throws IllegalStateException when the view is not inside a fragment;
            // such clicks are ignored.
            owner = FragmentManager.findFragment(v);
        } catch (IllegalStateException e) {
            return;
        }
        // A step that is no longer added ignores clicks, so requireActivity below does not throw.
        if (!(owner instanceof DoActionFragment) || !owner.isAdded()) {
            return;
        }
        DoActionFragment fragment = (DoActionFragment) owner;
        int id = v.getId();
        if (id == R.id.action_btn_finish || id == R.id.action_debug_fab_finish) {
            fragment.onStopProgress();
            fragment.postFinishEvent();
        } else if (id == R.id.action_btn_next || id == R.id.action_progress_next_btn) {
            fragment.postNextEvent();
        } else if (id == R.id.action_btn_pre || id == R.id.action_progress_pre_btn) {
            fragment.goToPreviousAction();
        } else if (id == R.id.action_fab_pause || id == R.id.action_progress_pause_btn) {
            fragment.onPauseClicked();
        } else if (id == R.id.action_btn_back) {
            fragment.requireActivity().onBackPressed();
        } else if (id == R.id.action_iv_sound) {
            SoundSettingsDialog dialog = new SoundSettingsDialog(fragment.requireActivity());
            dialog.listener = new DoActionDismissListener(fragment);
            dialog.show();
            // The step is paused right after the dialog is shown; the dismiss listener keeps a
            // reference to the step.
            fragment.setPaused(true);
        } else if (id == R.id.action_iv_video || id == R.id.action_iv_help) {
            // Video and help share this branch: both post the skip event.
            fragment.postSkipEvent();
        }
    }
}
