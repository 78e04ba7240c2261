/*
 * Runs one workout step on screen: it binds the layout's views, then picks between a progress mode
 * (timed or single-round steps) and a reps mode with finish and previous/next buttons. Timer ticks
 * reach onTimerEvent on the main thread through EventBus and drive an optional 3-2-1 countdown,
 * the circular progress, the remaining-time text and the top progress bar. Navigation and
 * completion go out as EventBus events rather than direct calls. countdownValue, timerTicks,
 * progressCount and state are shared across the tick, pause/resume and visibility handlers.
 * setupViews must run after findViews and resets those counters before any tick arrives.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.view.DebugTipPop;
import com.cylalor.workoutprocesslib.view.DialogSound;
import com.cylalor.workoutprocesslib.view.ProgressLayout;

import lib.analytics.tracker.Analytics;
import lib.workout.common.util.DisplayUtils;
import lib.workout.process.ActivityResumeState;
import lib.workout.process.ColorRes;
import lib.workout.process.IdRes;
import lib.workout.process.LayoutRes;
import lib.workout.process.StringRes;
import lib.workout.process.cache.ActionDataCache;
import lib.workout.process.callback.ActionFrameCallback;
import lib.workout.process.callback.CountdownCallback;
import lib.workout.process.callback.ProgressCallback;
import lib.workout.process.callback.SoundDialogCallback;
import lib.workout.process.data.ActionStep;
import lib.workout.process.event.CompleteActionEvent;
import lib.workout.process.event.InfoEvent;
import lib.workout.process.event.NextActionEvent;
import lib.workout.process.event.TimerTickEvent;
import lib.workout.process.helper.ActionHelper;
import lib.workout.process.helper.ActionViewState;
import lib.workout.process.helper.ClickHandler;
import lib.workout.process.helper.DefaultActionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment for performing workout actions.
 *
 * Features:
 * - Video playback with ActionPlayView
 * - Progress tracking with circular progress bar
 * - Pause/resume timer
 * - Countdown before action starts
 * - Navigation between actions
 * - Sound preferences
 */
public class BaseDoActionFragment extends BaseActionFragment {

    // Views
    public ConstraintLayout mainContainer;
    public ImageView videoView;
    public FloatingActionButton finishFab;
    public TextView introduceText;
    public TextView timesText;
    public TextView actionNameText;
    public TextView stepNumText;
    public TextView alternationText;
    public ImageView soundView;
    public ImageView helpView;
    public FloatingActionButton pauseFab;

    // Progress views
    public ProgressLayout progressLayout;
    public TextView progressTotalText;
    public TextView progressText;
    public View progressContainer;
    public View preProgressButton;
    public View nextProgressButton;
    public View pauseProgressButton;

    // Bottom controls
    public View finishLayout;
    public View finishButton;
    public View preButton;
    public View nextButton;
    public View bottomShadow;
    public View backButton;
    public TextView countdownText;

    // State
    public int countdownValue = 3;
    /**
     * Set from hasExtraActions() in setupViews and passed to the helper on each tick of a
     * non-timed step.
     */
    public boolean hasFinishOnLastAction = false;
    /**
     * Set from isLastActionDone(); together with isTimedAction it chooses progress mode or reps
     * mode and the circle's scale.
     */
    public boolean isSingleRound;
    /**
     * Cached from actionManager.isTimed() so each tick does not ask again.
     */
    public boolean isTimedAction;
    /**
     * Ticks counted for a timed step; subtracted from the action's time to show what remains.
     */
    public int progressCount;
    /**
     * Debug-only popup, created on first show and set back to null on dismiss so the next show
     * rebuilds it.
     */
    public DebugTipPop debugTipPop;

    @Override
    public int getLayout() {
        return LayoutRes.wp_fragment_do_action;
    }

    /**
     * Binds every view field, including the inherited actionPlayView, progressBar and
     * loadingContainer; setupViews null-checks most of these before use.
     */
    @Override
    public void findViews() {
        mainContainer = (ConstraintLayout) findViewById(IdRes.action_main_container);
        videoView = (ImageView) findViewById(IdRes.action_iv_video);
        actionPlayView = (ActionPlayView) findViewById(IdRes.action_do_play_view);
        progressContainer = findViewById(IdRes.action_ly_progress);
        finishFab = (FloatingActionButton) findViewById(IdRes.action_debug_fab_finish);
        introduceText = (TextView) findViewById(IdRes.action_tv_introduce);

        progressLayout = (ProgressLayout) findViewById(IdRes.action_progress_bar);
        progressTotalText = (TextView) findViewById(IdRes.action_progress_tv_total);
        progressText = (TextView) findViewById(IdRes.action_progress_tv);
        timesText = (TextView) findViewById(IdRes.action_tv_times);
        actionNameText = (TextView) findViewById(IdRes.action_tv_action_name);
        stepNumText = (TextView) findViewById(IdRes.action_tv_step_num);
        alternationText = (TextView) findViewById(IdRes.action_tv_alternation);

        soundView = (ImageView) findViewById(IdRes.action_iv_sound);
        helpView = (ImageView) findViewById(IdRes.action_iv_help);
        pauseFab = (FloatingActionButton) findViewById(IdRes.action_fab_pause);
        preProgressButton = findViewById(IdRes.action_progress_pre_btn);
        nextProgressButton = findViewById(IdRes.action_progress_next_btn);
        pauseProgressButton = findViewById(IdRes.action_progress_pause_btn);
        countdownText = (TextView) findViewById(IdRes.action_tv_countdown);

        finishLayout = findViewById(IdRes.action_ly_finish);
        finishButton = findViewById(IdRes.action_btn_finish);
        preButton = findViewById(IdRes.action_btn_pre);
        nextButton = findViewById(IdRes.action_btn_next);
        bottomShadow = findViewById(IdRes.action_bottom_shadow);
        progressBar = (ProgressBar) findViewById(IdRes.action_top_progress_bar);
        loadingContainer = (ViewGroup) findViewById(IdRes.action_top_progress_bg_layout);
        backButton = findViewById(IdRes.action_btn_back);
    }

    /**
     * Always true here; subclasses may override.
     */
    @Override
    public boolean usesTimer() {
        return true;
    }

    /**
     * Builds the screen for the manager's current step; it runs only when isReady() holds and must
     * follow findViews, since it reads every bound view.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupViews() {
        super.setupViews();

        // Don't setup views if not ready
        if (!isReady()) {
            return;
        }

        // Global flag set to 1 on each setup of this screen.
        ActionViewState.isWorkoutPlan = 1;

        applyStatusBarPadding(mainContainer);

        isSingleRound = isLastActionDone();
        presenter = createActionHelper();
        hasFinishOnLastAction = hasExtraActions();
        isTimedAction = actionManager.isTimed();

        // Step and action both come from the action manager; the block below runs only when both
        // exist, and step-specific text stays unset otherwise.
        ActionStep step = actionManager.currentStep();
        ActionListVo action = actionManager.currentAction();

        // Validate that step and action are not null before accessing them
        if (step != null && action != null) {
            // Update introduction text
            if (introduceText != null) {
                introduceText.setText(step.introduction);
            }

            // Reset state
            state = 10;
            timerTicks = 0;
            progressCount = 0;

            // Show countdown only if enabled and it's a timed action or a countdown is requested
            if ((isTimedAction || shouldShowCountdown()) && isPreviousEnabled()) {
                countdownValue = 3;
            } else {
                countdownValue = -1;
            }

            // Load action frames
            ActionFrames frames = actionManager.framesOf(actionManager.currentAction().actionId);
            // Frames are looked up by the current action's id; with no frames the play view is
            // left without a player.
            if (frames != null) {
                actionPlayView.setPlayer(getActionPlayer());
                actionPlayView.play(frames);
            }


            if (actionNameText != null) {
                updateActionName();
            }

            // Update total time / reps
            if (progressTotalText != null) {
                updateTotalTime();
            }

            // Update remaining time
            if (progressText != null) {
                updateRemainingTime(progressCount);
            }

            // Example: 1/13
            if (stepNumText != null){
                // stepIndex is zero-based, so index 0 of 13 steps shows "1/13".
                stepNumText.setText((actionManager.stepIndex + 1) + "/" + actionManager.steps.size());
            }

            if (alternationText != null) {
                updateAlternation(step, action);
            }

            // Update times text for reps
            if (timesText != null) {
                updateTimesText(action.time);
            }
        }

        // Setup finish FAB
        if (finishFab != null) {
            if (ActivityResumeState.debug) {
                finishFab.setVisibility(View.VISIBLE);
            } else {
                finishFab.setVisibility(View.GONE);
            }
        }

        // Progress mode shows the circle, the remaining-time text and the pause controls; reps
        // mode hides them and shows finish, previous and next instead.
        if (isSingleRound || isTimedAction) {
            // Show progress controls
            if (progressContainer != null) progressContainer.setVisibility(View.VISIBLE);
            if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
            if (progressTotalText != null) progressTotalText.setVisibility(View.VISIBLE);
            if (progressText != null) progressText.setVisibility(View.VISIBLE);
            if (preProgressButton != null) preProgressButton.setVisibility(View.VISIBLE);
            if (nextProgressButton != null) nextProgressButton.setVisibility(View.VISIBLE);
            if (pauseProgressButton != null) pauseProgressButton.setVisibility(View.VISIBLE);
            if (pauseFab != null) pauseFab.setVisibility(View.VISIBLE);

            // Hide finish button
            if (finishLayout != null) finishLayout.setVisibility(View.GONE);
            if (finishButton != null) finishButton.setVisibility(View.GONE);
            if (preButton != null) preButton.setVisibility(View.GONE);
            if (nextButton != null) nextButton.setVisibility(View.GONE);
            if (bottomShadow != null) bottomShadow.setVisibility(View.GONE);
        } else {
            // Hide progress controls
            if (progressContainer != null) progressContainer.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the circle keeps its place in the layout even though
            // it is hidden.
            if (progressLayout != null) progressLayout.setVisibility(View.INVISIBLE);
            if (progressTotalText != null) progressTotalText.setVisibility(View.GONE);
            if (progressText != null) progressText.setVisibility(View.GONE);
            if (preProgressButton != null) preProgressButton.setVisibility(View.GONE);
            if (nextProgressButton != null) nextProgressButton.setVisibility(View.GONE);
            if (pauseProgressButton != null) pauseProgressButton.setVisibility(View.GONE);
            if (pauseFab != null) pauseFab.setVisibility(View.GONE);

            // Show finish button and navigation controls
            if (finishLayout != null) finishLayout.setVisibility(View.VISIBLE);
            if (finishButton != null) finishButton.setVisibility(View.VISIBLE);
            if (preButton != null) preButton.setVisibility(View.VISIBLE);
            if (nextButton != null) nextButton.setVisibility(View.VISIBLE);
            if (bottomShadow != null) bottomShadow.setVisibility(View.VISIBLE);
        }

        // Configure finish button
        if (finishButton != null) {
            finishButton.setOnClickListener(new ActionClickListener());
        }

        // Setup FAB finish
        if (finishFab != null) {
            finishFab.setOnClickListener(new ActionClickListener());
        }

        if (videoView != null) {
            // TextUtils.isEmpty is true for both null and "", so a step without a video URL hides
            // the video icon.
            if (TextUtils.isEmpty(actionManager.getVideoUrl(getActivity()))) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.setVisibility(View.VISIBLE);
            }
            videoView.setOnClickListener(new ActionClickListener());
        }

        if (soundView != null) {
            soundView.setOnClickListener(new ActionClickListener());
        }

        if (helpView != null) {
            helpView.setOnClickListener(new ActionClickListener());
        }

        if (pauseFab != null) {
            pauseFab.setOnClickListener(new ActionClickListener());
        }

        // Setup back button
        if (backButton != null) {
            // hasBackEnabled() returns true here, so the back button shows unless a subclass
            // overrides it.
            if (hasBackEnabled()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new ActionClickListener());
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        if (progressLayout != null) {
            // Should progress bar progress automatically?
            progressLayout.setAutoProgress(isAutoProgress());
            // A single-round reps step scales the circle by 4 per unit of time, less one with auto
            // progress, so time 10 gives 39. Any other step uses time - 1, so 30 gives 29,
            // matching progressCount values 0 to 29.
            if (isSingleRound && !isTimedAction) {
                int maxProgress = actionManager.currentAction().time * 4;
                if (isAutoProgress()) maxProgress -= 1;
                progressLayout.setMaxProgress(maxProgress);
            } else {
                progressLayout.setMaxProgress(actionManager.currentAction().time - 1);
            }
            progressLayout.setCurrentProgress(0);
        }

        postBarLayout(progressBar, loadingContainer);

        // Setup click listeners for progress controls
        bindClickListeners();

        // Initialize presenter
        presenter.initialize(getActivity(), 0, new ActionFrameCallback(this));
    }

    /**
     * Overridable hook; true keeps the back button visible.
     */
    public boolean hasBackEnabled() {
        return true;
    }

    /**
     * Overridable hook that gates the countdown; returning false sets countdownValue to -1.
     */
    public boolean isPreviousEnabled() {
        return true;
    }

    /**
     * Overridable hook; when true the circle advances itself, and updateProgress does not set its
     * position.
     */
    public boolean isAutoProgress() {
        return true;
    }

    /**
     * Runs after the visibility block in setupViews, so on the first step it overrides that block
     * and leaves the previous buttons INVISIBLE, keeping their space while hiding them.
     */
    public void bindClickListeners() {
        if (actionManager.stepIndex == 0) {
            if (preProgressButton != null) {
                preProgressButton.setVisibility(View.INVISIBLE);

            }
            if (preButton != null) {
                preButton.setVisibility(View.INVISIBLE);
            }
        }

        if (nextProgressButton != null) {
            nextProgressButton.setOnClickListener(new ActionClickListener());
        }

        if (preProgressButton != null) {
            preProgressButton.setOnClickListener(new ActionClickListener());
        }

        if (preButton != null) {
            preButton.setOnClickListener(new ActionClickListener());
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(new ActionClickListener());
        }

        if (pauseProgressButton != null) {
            pauseProgressButton.setOnClickListener(new ActionClickListener());
        }
    }

    /**
     * Overridable factory for the helper that runs countdown, timed and counted steps; setupViews
     * stores it in presenter before presenter.initialize is called.
     */
    public ActionHelper createActionHelper() {
        return new DefaultActionHelper(actionManager);
    }

    public String getEachSideLabel() {
        return getActivity().getString(StringRes.wp_each_side);
    }

    /**
     * Empty hook for subclasses.
     */
    public void resetState() {
    }

    @Override
    public String getTitle() {
        return "DoAction";
    }

    /**
     * Shows the per-side count only for alternating steps that are not timed.
     */
    public void updateAlternation(ActionStep currentStep, ActionListVo action) {
        if (currentStep.alternating && !actionManager.isTimed()) {
            alternationText.setVisibility(View.VISIBLE);
            // Each side takes half of the total time
            String label = getEachSideLabel() + " x " + (action.time / 2);
            alternationText.setText(label);
        } else {
            alternationText.setVisibility(View.GONE);
        }
    }

    public void updateActionName() {
        // In reps mode the name is followed by " x time" inside an HTML font tag that carries a
        // value derived from the primary color, and Html.fromHtml renders it as styled text. In
        // the other modes only the plain step name is shown.
        if (!isSingleRound && !isTimedAction) {
            // Show "Name x Times" with the times part in the primary color
            String actionName = new StringBuilder()
                    .append(actionManager.currentStep().name)
                    .append("<font color='")
                    .append(Color.parseColor("#"
                            + Integer.toHexString(ContextCompat.getColor(getActivity(), ColorRes.wp_colorPrimary))))
                    .append("'> x ")
                    .append(actionManager.currentAction().time)
                    .append("</font>")
                    .toString();
            actionNameText.setText(Html.fromHtml(actionName));
        } else {
            // Single round or timed action - just show step name
            actionNameText.setText(actionManager.currentStep().name);
        }
    }

    public void updateTotalTime() {
        int totalTime = actionManager.currentAction().time;

        // Text is "/" plus the action's time, with a double-quote seconds mark only for timed
        // steps, for example "/30\"" or "/12".
        progressTotalText.setText(new StringBuilder("/")
                .append(totalTime)
                .append(isTimedAction ? "\"" : "")
                .toString());
    }

    /**
     * Shows time minus the count passed in, so time 30 with 12 counted shows "18\"" for a timed
     * step.
     */
    public void updateRemainingTime(int countedTime) {
        int totalTime = actionManager.currentAction().time;

        progressText.setText(new StringBuilder()
                .append(totalTime - countedTime)
                .append(isTimedAction ? "\"" : "")
                .toString());
    }

    public void updateTimesText(int time) {
        String timesLabel = "x " + time;
        timesText.setText(timesLabel);
    }

    /**
     * Overridable hook that lets a non-timed step run the countdown too.
     */
    public boolean shouldShowCountdown() {
        return false;
    }

    @Override
    public void resumeTimer() {
        super.resumeTimer();
        // Progress is restored only once the countdown is done (countdownValue 0 or -1), placing
        // the circle one behind the current count before start(), since the count has already
        // moved on.
        if (progressLayout != null && countdownValue <= 0) {
            if (isSingleRound && !isTimedAction) {
                // Single-round reps steps track timerTicks, which matches the 4-per-unit scale set
                // in setupViews; other steps track progressCount.
                progressLayout.setCurrentProgress(timerTicks - 1);
            } else {
                progressLayout.setCurrentProgress(progressCount - 1);
            }
            progressLayout.start();
        }
    }

    /**
     * Stops the circle along with the inherited timer so they stay in step.
     */
    @Override
    public void pauseTimer() {
        super.pauseTimer();
        if (progressLayout != null) {
            progressLayout.stop();
        }
    }

    /**
     * Back presses open the exit dialog and do not leave the screen directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void handleBack() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached action data tied to the host activity when the view is torn down.
        ActionDataCache.ActivityCleaner.clean(getActivity());
    }

    /**
     * Hiding pauses the timer and sets state 11, which makes onTimerEvent and updateProgress
     * ignore ticks; showing resumes and sets 10.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseTimer();
            state = 11;
        } else {
            resumeTimer();
            state = 10;
        }
        // In debug builds the popup follows the fragment's visibility.
        if (hidden) {
            dismissDebugTip();
        } else {
            showDebugTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the debug tip, which in debug builds can also post a next event
        // (see showDebugTip).
        showDebugTip();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDebugTip();
    }

    /**
     * Main-thread tick handler; the inherited handler runs first, and any exception in this body
     * is caught and printed so one bad tick does not crash the screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent event) {
        super.onTimerEvent(event);
        try {
            // Don't process events while hidden
            if (state == 11) {
                return;
            }

            // Handle countdown timer
            if ((isTimedAction || shouldShowCountdown())) {
                // Starting from 3, the first three ticks show 3, 2 and 1 and return early without
                // counting. The fourth tick finds 0, hides the countdown, starts the helper's
                // countdown and goes on to count in the same tick.
                if (countdownValue > 0) {
                    showCountdownAnim(countdownValue);
                    countdownValue--;
                    return;
                } else if (countdownValue == 0) {
                    // Set to -1 first so later ticks skip both countdown branches.
                    countdownValue = -1;
                    countdownText.setVisibility(View.GONE);
                    // Start actual countdown after animation
                    presenter.startCountdown(getActivity(), new CountdownCallback(this));
                }
            }

            // Counts every non-countdown tick; the non-timed helper call and the debug tip read
            // it.
            timerTicks++;

            // Starts the circle on the first counted tick, and again after anything that stopped
            // it.
            if (progressLayout != null && !progressLayout.isRunning()) {
                progressLayout.start();
            }

            // Handle timed actions
            if (isTimedAction) {
                // With time 30, ticks while progressCount is 0 through 29 update the display and
                // count up to 30. The next tick finds 30 > 29, draws the final state, pauses and
                // posts the next event, so a timed step takes time + 1 counted ticks.
                if (progressCount <= actionManager.currentAction().time - 1) {
                    updateProgress();
                    progressCount++;
                    presenter.startTimedStep(getActivity(), progressCount, isSingleRound, isPlaybackPaused());
                } else {
                    // Timer completed, move to next
                    updateProgress();
                    // Pausing before posting stops later ticks from running this branch again
                    // while the next step loads.
                    pauseTimer();
                    postNextEvent();
                }
            } else {
                // Handle regular actions
                presenter.startStep(getActivity(), timerTicks, isSingleRound, hasFinishOnLastAction,
                        isPlaybackPaused(), new ProgressCallback(this));
                // In multi-round reps steps the debug tip is refreshed on every tick so its tick
                // count stays current.
                if (!isSingleRound) {
                    showDebugTip();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the number, then animates the text size from its current size to a quarter of the
     * screen height in pixels; a 2400 px tall screen targets 600 px.
     */
    public void showCountdownAnim(int index) {
        Log.d("ActionFragment", "onCountDownAnim: " + index);
        try {
            countdownText.setText(index+"");
            int fontSizePx = getActivity().getResources().getDisplayMetrics().heightPixels / 4;
            DisplayUtils.textSizeAnimator(countdownText, countdownText.getTextSize(), fontSizePx).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while hidden or not ready, so a late tick cannot draw onto a hidden or half-built
     * screen.
     */
    public void updateProgress() {

        if (state == 11) {
            return;
        }

        if (!isReady()) {
            return;
        }

        // Update progress layout circle
        if (!isAutoProgress() && progressLayout != null) {
            // Only without auto progress is the circle set directly from progressCount.
            progressLayout.setCurrentProgress(progressCount);
        }

        // Update remaining time (for timed actions, show decreasing time)
        ActionListVo currentAction = actionManager.currentAction();
        if (currentAction != null) {
            updateRemainingTime(progressCount);
        }

        if (progressBar != null) {
            int finalProgress = progressBar.getProgress();
            // Secondary progress is the primary progress plus this step's share out of 100, with
            // integer division: primary 20, count 15 of time 30 gives 20 + 50 = 70.
            progressBar.setSecondaryProgress(finalProgress + progressCount * 100 / actionManager.currentAction().time);
        }
    }

    /**
     * The default NextActionEvent moves on; which step comes next is decided by whoever receives
     * it.
     */
    public void postNextEvent() {
        EventBus.getDefault().post(new NextActionEvent());
    }

    /**
     * Marks "switch_direction" as 1 in the arguments, when there are any, before posting a
     * NextActionEvent(false, false) that signals going back.
     */
    public void postPreviousEvent() {
        Bundle arg = getArguments();
        if (arg != null) {
            arg.putInt("switch_direction", 1);
        }
        EventBus.getDefault().post(new NextActionEvent(false, false));
    }

    /**
     * Both completion methods post the same plain CompleteActionEvent.
     */
    public void postCompleteEvent() {
        EventBus.getDefault().post(new CompleteActionEvent());
    }

    public void postCompleteAllEvent() {
        EventBus.getDefault().post(new CompleteActionEvent());
    }

    /**
     * Posts a plain InfoEvent; postPauseEventWithFlag posts one built with true.
     */
    public void postPauseEvent() {
        EventBus.getDefault().post(new InfoEvent());
    }

    /**
     * Skip sends NextActionEvent(false, true), which differs from the previous event only in the
     * second flag.
     */
    public void postSkipEvent() {
        EventBus.getDefault().post(new NextActionEvent(false, true));
    }

    public void postPauseEventWithFlag() {
        EventBus.getDefault().post(new InfoEvent(true));
    }

    /**
     * Does the same as postPreviousEvent after logging a click event. Here the arguments bundle is
     * used without a null check, so a null bundle throws inside the try, and the error is printed
     * with no event posted.
     */
    public void onPreviousClick() {
        if (!isReady()) {
            return;
        }
        Analytics.logEvent(getActivity(), "click", "运动页面-点击" + "previous");
        try {
            Bundle arg = getArguments();
            arg.putInt("switch_direction", 1);
            EventBus.getDefault().post(new NextActionEvent(false, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click listener for action buttons
     */
    private class ActionClickListener extends ClickHandler {
    }

    /**
     * Shows the sound dialog with this fragment as its callback, then marks playback paused.
     */
    public void showSoundDialog() {
        DialogSound dialogSound = new DialogSound(getActivity());
        dialogSound.setListener(new SoundDialogCallback(this));
        dialogSound.show();
        setPaused(true);
    }

    /**
     * Does nothing outside debug builds. The popup is created once and placed 70 dp above the
     * bottom edge of the play view.
     */
    public void showDebugTip() {
        if (!ActivityResumeState.debug) {
            return;
        }

        if (debugTipPop == null) {
            debugTipPop = new DebugTipPop(getActivity());
            debugTipPop.showAsDropDown(actionPlayView,
                    0, -DisplayUtils.dpToPx(getActivity(), 70.0F));
        }

        // Tick count is shown for actions that are neither timed nor single-round
        boolean showTicks = !isTimedAction && !isSingleRound;
        // The tip is the manager's debug info, with " >>" and the tick count added for multi-round
        // reps steps.
        String tip = actionManager.debugInfo + (showTicks ? (" >>" + timerTicks) : "");
        debugTipPop.setTip(tip);

        if (!showTicks) {
            return;
        }

        // In debug builds a multi-round reps step posts a next event once timerTicks reaches 20.
        // Ticks keep calling this, so every later tick posts again until the screen changes.
        if (timerTicks >= 20) {
            postNextEvent();
        }
    }

    /**
     * Does nothing outside debug builds, and touches only a popup that exists and is showing.
     */
    public void dismissDebugTip() {
        if (!ActivityResumeState.debug) {
            return;
        }

        if (debugTipPop != null && debugTipPop.isShowing()) {
            debugTipPop.dismiss();
            // Setting the field to null makes the next showDebugTip build and place a new popup.
            debugTipPop = null;
        }
    }
}
