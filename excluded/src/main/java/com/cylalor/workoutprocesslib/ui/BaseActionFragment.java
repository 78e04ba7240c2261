/*
 * Drives a workout action screen and ties its lifecycle to one pause state. onActivityCreated
 * calls findViews and then setupViews, which takes the ActionSession from a CommonDoActionActivity
 * host. The pause, resume, hidden and exit paths move state among running, hidden and finished,
 * and they pause or resume the TimerController singleton and the ActionPlayView together.
 * Subclasses supply the layout and title, and they choose whether the timer is used. Player,
 * animation and flag queries go to the host activity and return null or false when the host is
 * another kind of activity.
 */
package com.cylalor.workoutprocesslib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytevex.widget.ActionPlayView;
import com.cytevex.widget.BaseActionPlayer;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;

import java.lang.reflect.Field;

import lib.workout.helper.ExerciseData;
import lib.workout.process.callback.ActionExitListener;
import lib.workout.process.callback.LoadingLayoutRunnable;
import lib.workout.process.controller.ActionHelper;
import lib.workout.process.controller.TimerController;
import lib.workout.process.data.ActionSession;
import lib.workout.process.event.TimerTickEvent;

import org.greenrobot.eventbus.ThreadMode;

import r.a.a.d_2;
import r.a.a.n_2;

public abstract class BaseActionFragment extends Fragment {

    public ActionHelper presenter;
    public ActionPlayView actionPlayView;
    /**
     * There are three state values: running is normal, hidden means the lifecycle paused the
     * screen and onResume may restart it, and finished means setPaused(true) paused it on purpose,
     * so onPause and onResume leave it alone.
     */
    public final int STATE_RUNNING = 10;
    public final int STATE_HIDDEN = 11;
    public final int STATE_FINISHED = 12;
    public int state = STATE_RUNNING;
    public ActionSession actionManager;
    public int timerTicks;
    public ProgressBar progressBar;
    public ViewGroup loadingContainer;

    public BaseActionFragment() {
    }

    public abstract String getTitle();

    /**
     * Pads the top of the root by the status bar height, on API 23 and above only; any failure in
     * the reflective lookup, including a null activity, is caught and leaves the padding at 0.
     */
    public void applyStatusBarPadding(ViewGroup root) {
        if (root != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusHeight = 0;
            Context context = getActivity();
            // Reads the status bar height from the internal dimen resource
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            root.setPadding(0, statusHeight, 0, 0);
        }
    }

    /**
     * Pausing marks the state finished so that onPause and onResume no longer touch the timer or
     * player; resuming restarts both and then sets running, whatever the earlier state was.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            state = STATE_FINISHED;
            pauseTimer();
            pausePlayer();
        } else {
            resumeTimer();
            resumePlayer();
            state = STATE_RUNNING;
        }
    }

    /**
     * Returns null before onCreateView has produced a view and after it is gone, so every view
     * field set through this may be null.
     */
    public final View findViewById2(int viewId) {
        if (getView() != null) {
            return getView().findViewById(viewId);
        }
        return null;
    }

    public boolean usesTimer() {
        return false;
    }

    /**
     * Does nothing unless a subclass opts in through usesTimer.
     */
    public void pauseTimer() {
        if (!usesTimer()) {
            return;
        }
        TimerController.getInstance().pause();
    }

    /**
     * True only when the fragment is attached and the session, its workout, current action and
     * current exercise are all non-null; subclasses check this before touching session data on a
     * tick.
     */
    public boolean isReady() {
        return isAdded() && actionManager != null &&
                actionManager.workout != null &&
                actionManager.getCurrentAction() != null &&
                actionManager.getCurrentExercise() != null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run first because setupViews works on the view fields it assigns.
        findViews();
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same d_2.a().c(this) call is repeated in onCreate and onCreateView only when
        // d_2.a().a(this) returns false.
        d_2.a().c(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!d_2.a().a(this)) {
            d_2.a().c(this);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A transit of -1 gets no animation; otherwise the direction comes from the
        // "switch_direction" argument, 0 when it is absent, and the host activity builds the
        // animation.
        if (transit == -1) {
            return null;
        }
        int direction = 0;
        Bundle args = getArguments();
        if (args != null) {
            direction = args.getInt("switch_direction");
        }
        return createSwitchAnimation(enter, direction);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!d_2.a().a(this)) {
            d_2.a().c(this);
        }
        int layout = getLayout();
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Releases the player and removes every pending callback and message on the presenter
        // handler, so none of them runs after the fragment is destroyed.
        if (actionPlayView != null) {
            actionPlayView.release();
        }
        if (presenter != null) {
            if (presenter.handler != null) {
                presenter.handler.removeCallbacksAndMessages(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // d_2.a().d(this) runs in both onDestroyView and onDetach, matching the calls made on
        // attach, create and view creation.
        d_2.a().d(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        d_2.a().d(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses only the timer, not the player; showing resumes the timer and sets running
        // even if the state was finished.
        if (hidden) {
            pauseTimer();
            state = STATE_HIDDEN;
        } else {
            resumeTimer();
            state = STATE_RUNNING;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to the background moves a visible, unfinished fragment to hidden and pauses the
        // timer and player, which lets onResume know it must restart them.
        if (!isHidden() && state != STATE_FINISHED) {
            state = STATE_HIDDEN;
            pauseTimer();
            pausePlayer();
        }
    }

    public void pausePlayer() {
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a hidden state is restored here; finished stays paused until setPaused(false), and
        // running needs nothing.
        if (isHidden() || state == STATE_FINISHED) {
            return;
        }
        if (state == STATE_HIDDEN) {
            resumeTimer();
            resumePlayer();
            state = STATE_RUNNING;
        }
    }

    public void resumePlayer() {
        // Skips the resume while the view is already playing.
        if (actionPlayView != null && !actionPlayView.isPlaying()) {
            actionPlayView.resume();
        }
    }

    public void resumeTimer() {
        if (!usesTimer()) {
            return;
        }
        TimerController.getInstance().resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @n_2(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent event) {
        Log.d(getClass().getSimpleName(), "onTimerEvent: " + event.count);
    }

    public void onBackPressed() {

    }

    public abstract int getLayout();

    public void findViews() {

    }

    /**
     * The player comes from the host activity; with any other host, or none, the caller gets null.
     */
    public BaseActionPlayer getActionPlayer() {
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDoActionActivity) {
                return ((CommonDoActionActivity) getActivity()).createPlayer();
            }
        }
        return null;
    }

    public void postBarLayout(ProgressBar progressBar, ViewGroup loadingContainer) {
        if (progressBar == null || loadingContainer == null) {
            return;
        }
        // Runs the LoadingLayoutRunnable later, on the bar's message queue, instead of at once.
        progressBar.post(new LoadingLayoutRunnable(this, progressBar, loadingContainer));
    }

    public void setupViews() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof CommonDoActionActivity) {
            // With another host, actionManager stays null, which keeps isReady false.
            this.actionManager = ((CommonDoActionActivity) activity).data;
        }
        if (progressBar != null) {
            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isLastActionDone() {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            // Returns whatever the host's shouldShowProgress reports; false without a
            // CommonDoActionActivity host.
            return ((CommonDoActionActivity) getActivity()).shouldShowProgress();
        }
        return false;
    }

    public boolean isPlaybackPaused() {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            // Returns whatever the host's isVoiceEnabled reports; false without a
            // CommonDoActionActivity host.
            return ((CommonDoActionActivity) getActivity()).isVoiceEnabled();
        }
        return false;
    }

    public boolean hasExtraActions() {
        // True when ExerciseData holds at least one action for this activity.
        return ExerciseData.getInstance().getActions(getActivity()).size() != 0;
    }

    public Animation createSwitchAnimation(boolean showAction, int direction) {
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDoActionActivity) {
                return ((CommonDoActionActivity) getActivity()).createAnimation(showAction, direction);
            }
        }
        return null;
    }

    public void showExitDialog() {
        try {
            // setPaused(true) comes first so the timer and player stay stopped while the dialog is
            // up and onResume does not restart them; any failure while building or showing the
            // dialog is printed and ignored.
            setPaused(true);
            DialogExerciseExit exitDialog = new DialogExerciseExit();
            exitDialog.setExitListener(new ActionExitListener(this));
            exitDialog.show(getFragmentManager(), "DialogExit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
