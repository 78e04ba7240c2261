package workout.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.ActionPlayer2;
import app.player.ImagePlayer;
import app.speech.CountdownTimer;
import app.speech.SpeakerHelper;
import app.tts.TtsManager;
import app.workout.WorkoutSession;
import settings.TimerTickEvent;

/**
 * Base of the steps of a running workout (ready, exercise, rest, info, pause). It inflates the
 * step's layout, looks its views up, takes the workout session from the host activity, listens to
 * the workout timer's ticks and keeps why the step stopped (actionStatus): 10 running, 11 stopped
 * (hidden or paused), 12 finished. The steps name some hooks in two ways (getFragmentTag/getTitle,
 * getLayoutId/getLayoutRes, initViews/bindViews, initData/onViewCreated(Bundle),
 * setupContainer/setupMainContainer, setupProgressBar/startProgress,
 * createActionPlayer/createPlayer, session/workoutSession); each pair is one hook.
 */
public abstract class BaseStepFragment extends Fragment {

    /** The activity that runs the workout and holds its session. */
    public interface SessionHost {
        /**
         * A host that is not a SessionHost leaves the step without a session.
         */
        WorkoutSession getWorkoutSession();
    }

    /**
     * actionStatus values. A new step starts as STATE_RUNNING.
     */
    public static final int STATE_RUNNING = 10;
    public static final int STATE_STOPPED = 11;
    public static final int STATE_FINISHED = 12;

    public int actionStatus = STATE_RUNNING;
    /** Seconds the step has run. */
    public int secCounter;
    public WorkoutSession session;
    /**
     * The same object as session once onViewCreated(Bundle) has run. Both stay null without a
     * SessionHost.
     */
    public WorkoutSession workoutSession;
    public SpeakerHelper speakerHelper;
    public ActionPlayView actionPlayView;
    public ProgressBar progressBar;
    public ViewGroup progressBgLayout;

    /** The tag the step is added under. */
    public String getFragmentTag() {
        return getTitle();
    }

    public String getTitle() {
        // Two steps of one class get the same tag.
        return getClass().getSimpleName();
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        // Steps return their layout here or in getLayoutId. The base's 0 names no layout.
        return 0;
    }

    public boolean isRestStep() {
        return false;
    }

    /** Looks the views up; called when the view has been created, before initData. */
    public void initViews() {
        bindViews();
    }

    public void bindViews() {
    }

    /** A view of the step's layout, or null before the view is created or after it is destroyed. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus throws when a subscriber registers twice, so this check lets a re-attach pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A detached step no longer gets timer ticks.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first, so initData finds progressBar and progressBgLayout already set.
        initViews();
        initData(savedInstanceState);
    }

    /** Fills the views; the base takes the session and hides the progress bar until it is set up. */
    public void initData(Bundle savedInstanceState) {
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
        if (getActivity() instanceof SessionHost) {
            // Read on every view creation, so a recreated view takes the host's current session.
            session = ((SessionHost) getActivity()).getWorkoutSession();
            workoutSession = session;
        }
        if (progressBar != null) {
            // INVISIBLE keeps their space, so the layout does not shift when they show.
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (progressBgLayout != null) {
            progressBgLayout.setVisibility(View.INVISIBLE);
        }
    }

    /** Ticks and callbacks may come before the session is taken or after detach. */
    public boolean isSessionReady() {
        return isAdded() && session != null && session.actions != null
                && session.getCurrentAction() != null && session.getCurrentExercise() != null;
    }

    /** The workout is a challenge: the host was started with "is_challenge". */
    public boolean readChallengeFlag() {
        return getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getBooleanExtra("is_challenge", false);
    }

    /** Keeps the step's content below the status bar. */
    public void setupContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        int statusHeight = 0;
        // 0 when the platform has no such dimension, and the padding is then 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusHeight = getResources().getDimensionPixelSize(id);
        }
        // Replaces all padding, so left, right and bottom become 0.
        container.setPadding(0, statusHeight, 0, 0);
    }

    public void setupMainContainer(ViewGroup container) {
        setupContainer(container);
    }

    /** Shows the workout's progress: the actions done of all the actions. */
    public void setupProgressBar(ProgressBar bar, ViewGroup background) {
        if (bar == null || session == null || session.actions == null) {
            return;
        }
        // For example, 10 actions with currentIndex 3 fill 3 of 10.
        bar.setMax(session.actions.size());
        bar.setProgress(session.currentIndex);
        bar.setVisibility(View.VISIBLE);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    public void startProgress(ProgressBar bar, ViewGroup background) {
        setupProgressBar(bar, background);
    }

    /** The player of the exercise's animation frames. */
    public ActionPlayer2 createActionPlayer(ActionFrames frames) {
        // The base ignores frames.
        return new ImagePlayer(requireContext());
    }

    public ActionPlayer2 createPlayer(ActionFrames frames) {
        return createActionPlayer(frames);
    }

    /** The steps switch without animation unless a step gives one. */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return onCreateAnimation(enter, nextAnim);
    }

    public Animation onCreateAnimation(boolean enter, int nextAnim) {
        // null lets the fragment manager switch steps without an animation.
        return null;
    }

    /** The voice coach is on (not muted). */
    public boolean getVoiceConfig() {
        return !TtsManager.isTtsMuted();
    }

    /** The coach speaks the tips (speaking is not switched off in the settings). */
    public boolean getTipConfig() {
        return !TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled();
    }

    /** Starts the workout timer's ticks for this step. */
    public void startCountdown() {
        actionStatus = STATE_RUNNING;
        CountdownTimer timer = CountdownTimer.getInstance();
        // running is set before start.
        timer.running = true;
        timer.start();
    }

    /** The step is over. */
    public void finishStep() {
        actionStatus = STATE_FINISHED;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent event) {
        // The base only logs ticks.
        Log.d(getClass().getSimpleName(), "onTimerEvent: " + event.start);
    }

    /** Rep actions are counted aloud with a progress ring (the guide's exercise step turns it on). */
    public boolean isCountdownEnabled() {
        return false;
    }

    /** The step's toolbar is shown. */
    public boolean shouldShowToolbar() {
        return false;
    }

    /** The exercise's progress stops: the animation pauses. */
    public void onStopProgress() {
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
    }

    /** The exercise's progress goes on: the animation plays on. */
    public void advanceProgress() {
        if (actionPlayView != null && actionPlayView.getPlayer() != null) {
            actionPlayView.getPlayer().resume();
        }
    }

    /** Pauses the step (ticks are not counted while stopped) or lets it run again. */
    public void setPaused(boolean paused) {
        if (paused) {
            // The status is STATE_STOPPED before the animation pauses. On resume it becomes
            // STATE_RUNNING only after the animation plays on.
            actionStatus = STATE_STOPPED;
            onStopProgress();
        } else {
            advanceProgress();
            actionStatus = STATE_RUNNING;
        }
    }

    /** The pause button: the step pauses; the workout screen's steps open their pause screen. */
    public void onPauseClicked() {
        openPauseScreen();
    }

    public void openPauseScreen() {
        setPaused(true);
    }

    /** Back in a countdown step: it pauses, the workout screen's steps open the exit flow. */
    public void goBack() {
        setPaused(true);
    }

    /** The step's countdown starts (again). */
    public void resetCountdown() {
        startCountdown();
    }

    /** The step's countdown ends. */
    public void stopTimer() {
        finishStep();
    }

    /** The host's back key. */
    public void handleBackPressed() {
        doBackPressed();
    }

    public void doBackPressed() {
        onBackPressed();
    }

    public void onBackPressed() {
    }

    /** The animation stops with the step. */
    @Override
    public void onDestroy() {
        // The animation is paused before super.onDestroy, so it does not outlive the step.
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
        super.onDestroy();
    }
}
