/*
 * Runs a timed challenge screen on top of the base action fragment. setupViews wires the views,
 * starts the action animation and asks a ChallengeHelper to prepare. Each timer tick first shows a
 * countdown while countdownRemaining is positive, then starts the helper, and then counts elapsed
 * seconds up to getTotalSeconds while it updates the time labels and the ProgressLayout. Reaching
 * the total, or swiping with ten or more seconds elapsed, ends the challenge: the timer is paused
 * and a QuitChallengeEvent is passed to d_2.a().b. Subclasses change the total, auto progress,
 * back button and presenter through small overridable methods.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;
import com.cylalor.workoutprocesslib.view.DialogSound;
import com.cylalor.workoutprocesslib.view.ProgressLayout;
import com.cylalor.workoutprocesslib.view.SwipeView;

import lib.workout.helper.util.DisplayUtils;
import lib.workout.process.ActivityResumeState;
import lib.workout.process.IdRes;
import lib.workout.process.LayoutRes;
import lib.workout.process.StringRes2;
import lib.workout.process.cache.ActionDataCache;
import lib.workout.process.callback.ChallengeExitListener;
import lib.workout.process.callback.ChallengePrepareCallback;
import lib.workout.process.callback.CountdownRunnable;
import lib.workout.process.callback.SoundDialogListener;
import lib.workout.process.callback.SwipeRunnable;
import lib.workout.process.controller.ActionHelper;
import lib.workout.process.controller.ChallengeHelper;
import lib.workout.process.event.QuitChallengeEvent;
import lib.workout.process.event.TimerTickEvent;

import r.a.a.d_2;

public class BaseChallengeFragment extends BaseActionFragment implements View.OnClickListener, SwipeView.SwipeListener {

    public ViewGroup mainContainer;
    public ImageButton backButton;
    public ImageView soundButton;
    public TextView timeText;
    public TextView totalTimeText;
    public TextView actionNameText;
    public SwipeView swipeView;
    public ProgressLayout progressLayout;
    public TextView countdownText;
    /**
     * Above 0, ticks show the countdown; at 0, the next tick starts the timed phase; -1 marks the
     * timed phase itself.
     */
    public int countdownRemaining = 3;
    /**
     * Seconds counted in the timed phase, from 0 up to getTotalSeconds.
     */
    public int elapsed;
    public TextView debugTtsText;

    @Override
    public String getTitle() {
        return "Challenge";
    }

    @Override
    public int getLayout() {
        return LayoutRes.wp_fragment_challenge;
    }

    public boolean showBackButton() {
        return false;
    }

    public boolean isAutoProgress() {
        return true;
    }

    public void onStepChanged(int step) {

    }

    /**
     * Challenge length in seconds, used for the time labels, the progress range and the finish
     * check.
     */
    public int getTotalSeconds() {
        return 60;
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    /**
     * Also stops the progress animation, so the bar halts together with the timer.
     */
    @Override
    public void pauseTimer() {
        super.pauseTimer();
        if (progressLayout != null && progressLayout.isRunning()) {
            progressLayout.stop();
        }
    }

    /**
     * Restarts the bar only once the countdown is over, from elapsed - 1; for example, after 20
     * seconds it resumes at 19.
     */
    @Override
    public void resumeTimer() {
        super.resumeTimer();
        if (progressLayout != null && countdownRemaining <= 0) {
            progressLayout.setCurrentProgress(elapsed - 1);
            progressLayout.start();
        }
    }

    @Override
    public void onBackPressed() {
        requestExit(this);
    }

    public void speakDebugInfo() {
        // Casts the presenter to ChallengeHelper, so a subclass whose createPresenter returns
        // another ActionHelper type fails here with a ClassCastException; debugTtsText must also
        // exist.
        ChallengeHelper presenter = (ChallengeHelper) this.presenter;
        String debugInfo = presenter.getFirstSpeech(getActivity()) + "\n" +
                presenter.getSecondSpeech(getActivity()) + "\n" +
                getActivity().getString(StringRes2.wp_challenge_almost_there);
        debugTtsText.setText(debugInfo);
    }

    public ActionHelper createPresenter() {
        return new ChallengeHelper(actionManager);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.challenge_btn_back) {
            onBackPressed();
        } else if (viewId == IdRes.challenge_iv_sound) {
            showSoundDialog();
        } else if (viewId == IdRes.challenge_tv_debug_tts) {
            speakDebugInfo();
        }
    }

    public void showSoundDialog() {
        DialogSound soundDialog = new DialogSound(getActivity());
        soundDialog.setListener(new SoundDialogListener(this));
        soundDialog.show();
        // The pause comes after show and uses setPaused(true), so the state is finished and
        // onResume will not restart the timer behind the dialog.
        setPaused(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached action data for the host activity once the view is gone.
        ActionDataCache.ActivityCleaner.clear(getActivity());
    }

    @Override
    public void findViews() {
        mainContainer = (ViewGroup) findViewById2(IdRes.challenge_main_container);
        backButton = (ImageButton) findViewById2(IdRes.challenge_btn_back);
        actionPlayView = (ActionPlayView) findViewById2(IdRes.challenge_action_play_view);
        soundButton = (ImageView) findViewById2(IdRes.challenge_iv_sound);
        timeText = (TextView) findViewById2(IdRes.challenge_tv_time);
        totalTimeText = (TextView) findViewById2(IdRes.challenge_tv_total_time);
        actionNameText = (TextView) findViewById2(IdRes.challenge_tv_action_name);
        swipeView = (SwipeView) findViewById2(IdRes.challenge_swipe_view);
        progressLayout = (ProgressLayout) findViewById2(IdRes.challenge_progress_bar);
        countdownText = (TextView) findViewById2(IdRes.challenge_tv_countdown);
        debugTtsText = (TextView) findViewById2(IdRes.challenge_tv_debug_tts);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Resets the state to running even if an earlier pause left it hidden or finished.
        state = STATE_RUNNING;
        applyStatusBarPadding(mainContainer);
        if (backButton != null) {
            if (showBackButton()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(this);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        if (timeText != null) {
            // Because countdownRemaining starts above 0, updateTimeText puts the formatted total
            // (60000 ms by default) into timeText and leaves the total label blank.
            updateTimeText("00:00", DisplayUtils.formatTime((long) (getTotalSeconds() * 1000)));
        }
        if (soundButton != null) {
            soundButton.setOnClickListener(this);
        }
        if (actionNameText != null) {
            // Needs actionManager and its current exercise to be non-null, which depends on a
            // CommonDoActionActivity host having set the session in super.setupViews.
            actionNameText.setText(actionManager.getCurrentExercise().name);
        }
        // The animation plays only when frames exist for the current action's id and the play view
        // is present.
        ActionFrames frames = actionManager.getActionFrames(actionManager.getCurrentAction().actionId);
        if (frames != null) {
            if (actionPlayView != null) {
                actionPlayView.setPlayer(getActionPlayer());
                actionPlayView.play(frames);
            }
        }
        if (swipeView != null) {
            swipeView.setSwipeListener(this);
        }
        if (progressLayout != null) {
            progressLayout.setAutoProgress(isAutoProgress());
            // With auto progress, the bar's maximum is one less than the total (59 for 60 seconds)
            // and the bar advances itself; otherwise the maximum is the total and each tick sets
            // the bar to elapsed.
            progressLayout.setMaxProgress(getTotalSeconds() - (isAutoProgress() ? 1 : 0));
            progressLayout.setCurrentProgress(0);
        }
        if (debugTtsText != null) {
            debugTtsText.setVisibility(ActivityResumeState.debug ? View.VISIBLE : View.GONE);
            debugTtsText.setOnClickListener(this);
        }
        // The presenter is built last, after actionManager is set, and prepares with the total
        // duration and a callback bound to this fragment.
        presenter = createPresenter();
        presenter.prepare(getActivity(), getTotalSeconds(), new ChallengePrepareCallback(this));
    }

    @Override
    public void onTimerEvent(TimerTickEvent event) {
        super.onTimerEvent(event);
        // Ticks are ignored until the session is ready, and also while hidden.
        if (!isReady()) {
            return;
        }
        if (state == STATE_HIDDEN) {
            return;
        }
        // Countdown first, then the timed challenge until the total time is reached
        if (countdownRemaining > 0) {
            showCountdown(countdownRemaining);
        } else if (countdownRemaining == 0) {
            // Setting -1 makes this start branch run only once; it hides the countdown, starts the
            // presenter and switches the labels to elapsed-over-total form.
            countdownRemaining = -1;
            countdownText.setVisibility(View.GONE);
            presenter.onStart(getActivity());
            String totalTime = DisplayUtils.formatTime((long) (getTotalSeconds() * 1000));
            updateTimeText("00:00", totalTime);
        } else if (elapsed < getTotalSeconds()) {
            // Starts the bar on the first timed tick, and again if it has been stopped.
            if (progressLayout != null && !progressLayout.isRunning()) {
                progressLayout.start();
            }
            elapsed++;
            timerTicks++;
            presenter.onTick(getActivity(), elapsed, getTotalSeconds(), isPlaybackPaused(), debugTtsText);
            if (progressLayout != null) {
                if (!isAutoProgress()) progressLayout.setCurrentProgress(elapsed);
            }
            String totalTime = DisplayUtils.formatTime((long) (getTotalSeconds() * 1000));
            String currentTime = DisplayUtils.formatTime((long) (elapsed * 1000));
            updateTimeText(currentTime, totalTime);
        } else {
            finishChallenge(1);
        }
    }

    /**
     * The labels depend on the phase: once the countdown is over, timeText shows the elapsed time
     * and totalTimeText shows "/" plus the total; during the countdown, timeText shows only the
     * total.
     */
    public void updateTimeText(String elapsed, String total) {
        if (countdownRemaining <= 0) {
            if (timeText != null) {
                timeText.setText(elapsed);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("/" + total);
            }
        } else {
            if (timeText != null) {
                timeText.setText(total);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("");
            }
        }
    }

    public void finishChallenge(int rating) {
        // The rating is passed on as showRating, with pro set to false.
        postTimerEvent(rating, false);
    }

    public void postTimerEvent(int showRating, boolean pro) {
        // The timer is paused before the QuitChallengeEvent is handed to d_2.a().b.
        pauseTimer();
        QuitChallengeEvent event = new QuitChallengeEvent(showRating, pro);
        d_2.a().b(event);
    }

    @Override
    public void onSwipeComplete() {
        // A swipe within the first ten elapsed seconds posts a SwipeRunnable with no delay on a
        // Handler bound to the current thread's looper; from ten seconds on, it ends the challenge
        // as a timeout does.
        if (elapsed < 10) {
            new Handler().postDelayed(new SwipeRunnable(this), 0L);
        } else {
            finishChallenge(1);
        }
    }

    public void showCountdown(int value) {
        try {
            // The countdown view is changed by a CountdownRunnable posted to its queue; a failure,
            // such as countdownText being null, is printed and ignored.
            countdownText.post(new CountdownRunnable(this, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void confirmExit() {
        // Same flow as showExitDialog, but with a ChallengeExitListener and without catching
        // exceptions from show.
        setPaused(true);
        DialogExerciseExit exitDialog = new DialogExerciseExit();
        exitDialog.setExitListener(new ChallengeExitListener(this));
        exitDialog.show(getFragmentManager(), "DialogExit");
    }

    /**
     * Static entry used by onBackPressed; it only forwards to confirmExit.
     */
    public static void requestExit(BaseChallengeFragment fragment) {
        fragment.confirmExit();
    }


}
