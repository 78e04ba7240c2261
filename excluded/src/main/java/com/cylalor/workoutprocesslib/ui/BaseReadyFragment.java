/*
 * Ready countdown shown before an exercise. It counts down from getDefaultCountdown (10 seconds
 * here), showing a CountDownView ring and passing each TimerTickEvent to a ReadyHelper presenter.
 * setupViews sets the shared stage to 0, resets state to 10 (running), builds and initializes the
 * presenter, wires the buttons, then resumes the timer. state 11 marks a pause from the pause
 * button, while isPaused stops all ticking once the screen moves on. Skip and next both go through
 * goToNextAction, which records the elapsed seconds and posts ChallengeEvent.
 */
package com.cylalor.workoutprocesslib.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workoutprocesslib.view.CountDownView;
import com.cylalor.workoutprocesslib.view.DialogSound;

import lib.workout.process.ActivityResumeState;
import lib.workout.process.R;
import lib.workout.process.cache.ActionDataCache;
import lib.workout.process.event.ChallengeEvent;
import lib.workout.process.event.InfoEvent;
import lib.workout.process.event.TimerTickEvent;
import lib.workout.process.helper.ActionHelper;
import lib.workout.process.helper.ActionViewState;
import lib.workout.process.helper.ReadyHelper;
import lib.workout.process.listener.CountdownEndListener;
import lib.workout.process.listener.ReadyLayoutRunnable;
import lib.workout.process.listener.SoundDialogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseReadyFragment extends BaseActionFragment implements View.OnClickListener {

    public CountDownView countDownView;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public FloatingActionButton fabNext;
    public FloatingActionButton fabPause;
    public View tvSkip;
    public View btnBack;
    public View ivVideo;
    public View ivSound;
    public View ivHelp;
    public ViewGroup mainContainer;

    /**
     * Set to true by goToNextAction so that later ticks no longer decrement the countdown.
     */
    public boolean isPaused = false;
    /**
     * Both are reset from getDefaultCountdown in setupViews. Elapsed time is always computed as
     * totalSeconds minus remainingSeconds.
     */
    public int totalSeconds = 10;
    public int remainingSeconds = 10;
    /**
     * Taken from isLastActionDone at setup and passed unchanged to the presenter on every tick.
     */
    public boolean soundEnabled;

    public int getDefaultCountdown() {
        return 10;
    }

    /**
     * Override point for the tick presenter. setupViews tolerates null, but onTimerEvent calls it
     * without a check and prints the resulting exception.
     */
    public ActionHelper createProcessor() {
        return new ReadyHelper(actionManager);
    }

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public void findViews() {
        countDownView = (CountDownView) findViewById(R.id.ready_countdown_view);
        actionPlayView = (ActionPlayView) findViewById(R.id.ready_action_play_view);
        tvTitle = (TextView) findViewById(R.id.ready_tv_title);
        tvSubTitle = (TextView) findViewById(R.id.ready_tv_sub_title);
        fabNext = (FloatingActionButton) findViewById(R.id.ready_fab_next);
        fabPause = (FloatingActionButton) findViewById(R.id.ready_fab_pause);
        tvSkip = findViewById(R.id.ready_tv_skip);
        btnBack = findViewById(R.id.ready_btn_back);
        ivVideo = findViewById(R.id.ready_iv_video);
        ivSound = findViewById(R.id.ready_iv_sound);
        ivHelp = findViewById(R.id.ready_iv_help);
        mainContainer = (ViewGroup) findViewById(R.id.ready_main_container);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // When not ready, nothing is wired and the timer is never resumed.
        if (!isReady()) {
            return;
        }
        // 0: ready stage
        ActionViewState.current = 0;
        applyStatusBarPadding(mainContainer);
        isPaused = false;
        // 10 means running, so resumeTimer below starts the ring from zero elapsed.
        state = 10;
        presenter = createProcessor();
        soundEnabled = isLastActionDone();
        totalSeconds = getDefaultCountdown();
        remainingSeconds = totalSeconds;

        if (presenter != null) {
            presenter.init(getContext());
        }

        if (fabNext != null) {
            // The next button appears only while ActivityResumeState.enabled is set. Otherwise it
            // stays hidden and has no listener.
            if (ActivityResumeState.enabled) {
                fabNext.setVisibility(View.VISIBLE);
                fabNext.setOnClickListener(this);
            } else {
                fabNext.setVisibility(View.GONE);
            }
        }

        setupCountDownView();

        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.wp_ready_to_go));
        }

        updateTitle();

        if (fabPause != null) {
            fabPause.setOnClickListener(this);
        }

        if (tvSkip != null) {
            tvSkip.setOnClickListener(this);
        }

        if (btnBack != null) {
            // isSkipEnabled always returns true here. Subclasses can return false to hide the back
            // button.
            if (isSkipEnabled()) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(this);
            } else {
                btnBack.setVisibility(View.GONE);
            }
        }

        if (ivVideo != null) {
            String videoUrl = actionManager.getVideoUrl(getActivity());
            if (TextUtils.isEmpty(videoUrl)) {
                ivVideo.setVisibility(View.GONE);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideo.setOnClickListener(this);
            }
        }

        if (ivSound != null) {
            ivSound.setOnClickListener(this);
        }

        if (ivHelp != null) {
            ivHelp.setOnClickListener(this);
        }

        // Posted to the container's message queue, so the runnable runs after this setup returns.
        mainContainer.post(new ReadyLayoutRunnable(this));
        resumeTimer();
    }

    public int getProgressDirection() {
        return 1;
    }

    public boolean isSkipEnabled() {
        return true;
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    public void setupCountDownView() {
        if (!isAdded()) {
            return;
        }
        if (countDownView != null) {
            countDownView.setProgressDirection(getProgressDirection());
            countDownView.setOnCountdownEndListener(new CountdownEndListener(this));
            countDownView.setSpeed(totalSeconds);
            float density = getResources().getDisplayMetrics().density;
            // The 4 dp line width is converted to pixels, e.g. density 3 gives 12 px.
            countDownView.setProgressLineWidth(4.0f * density);
            countDownView.setShowProgressDot(false);
        }
    }

    public void adjustCountDownSize() {
        // When the countdown's height times 1.3 exceeds the play view's height, a third of the
        // countdown height moves from the countdown to the play view. For example, heights 300 and
        // 350 give 390 > 350, so the offset is 100: the play view becomes 450 high and the
        // countdown 200 wide.
        View container = countDownView;
        if (container == null) {
            return;
        }
        int countDownSize = container.getHeight();
        int actionSize = actionPlayView.getHeight();
        if ((countDownSize * 1.3) > actionSize) {
            int offset = countDownSize / 3;
            actionPlayView.getLayoutParams().height = actionSize + offset;
            countDownView.setWidth(countDownSize - offset);
        }
    }

    public void showSoundDialog() {
        // Opening the sound dialog also pauses the countdown. The dialog reports back through
        // SoundDialogListener.
        DialogSound dialog = new DialogSound(getActivity());
        dialog.setListener(new SoundDialogListener(this));
        dialog.show();
        setPaused(true);
    }

    public int getPlayPauseIcon(boolean isPaused) {
        // togglePause passes true when going back to running, so the running state shows the pause
        // icon.
        if (isPaused) {
            return R.drawable.wp_fab_pause;
        }
        return R.drawable.wp_fab_play;
    }

    @Override
    public void pauseTimer() {
        super.pauseTimer();
        if (countDownView != null) {
            countDownView.pause();
        }
    }

    @Override
    public void resumeTimer() {
        super.resumeTimer();
        if (countDownView == null) {
            return;
        }
        // In the running state the ring restarts at zero elapsed. Otherwise it continues from the
        // elapsed seconds, e.g. 10 total with 4 left gives start(6).
        if (state == 10) {
            countDownView.start(0);
        } else {
            countDownView.start(totalSeconds - remainingSeconds);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void goBack() {
        onBackPressed();
    }

    public void goToNextAction() {
        if (!isReady()) {
            return;
        }
        // Records the seconds already spent, e.g. skipping with 7 of 10 left records 3.
        actionManager.recordReadyTime(totalSeconds - remainingSeconds);
        // isPaused is set before the event is posted, so no further tick can decrement the count.
        isPaused = true;
        pauseTimer();
        EventBus.getDefault().post(new ChallengeEvent());
        // The ready flag is cleared only after ChallengeEvent has been posted.
        actionManager.inReadyStage = false;
    }

    public void onNextClick() {
        goToNextAction();
    }

    public void showHelp() {
        EventBus.getDefault().post(new InfoEvent());
    }

    public void showVideo() {
        EventBus.getDefault().post(new InfoEvent(true));
    }

    public void onSkipClick() {
        goToNextAction();
    }

    public void togglePause() {
        // 11: paused, 10: running
        if (state == 11) {
            // Resuming continues the ring from the elapsed seconds instead of restarting it.
            state = 10;
            fabPause.setImageResource(getPlayPauseIcon(true));
            if (countDownView != null) {
                countDownView.start(totalSeconds - remainingSeconds);
            }
        } else {
            state = 11;
            fabPause.setImageResource(getPlayPauseIcon(false));
            if (countDownView != null) {
                countDownView.pause();
            }
        }
    }

    @Override
    public Animation createSwitchAnimation(boolean enter, int animId) {
        // Only the exit animation is delegated, and only when the host is a
        // CommonDoActionActivity. Entering uses no animation.
        if (enter) {
            return null;
        }
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            return ((CommonDoActionActivity) getActivity()).createAnimation(enter, animId);
        }
        return null;
    }

    @Override
    public String getTitle() {
        return "Ready";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ready_fab_next) {
            onNextClick();
        } else if (id == R.id.ready_fab_pause) {
            togglePause();
        } else if (id == R.id.ready_tv_skip) {
            onSkipClick();
        } else if (id == R.id.ready_btn_back) {
            goBack();
        } else if (id == R.id.ready_iv_video) {
            showVideo();
        } else if (id == R.id.ready_iv_sound) {
            showSoundDialog();
        } else if (id == R.id.ready_iv_help) {
            showHelp();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The action data cache is cleaned whenever this view is torn down.
        ActionDataCache.cleaner.clean(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent event) {
        // The base handler runs first. This countdown only decrements after the readiness, pause
        // and state checks pass.
        super.onTimerEvent(event);
        try {
            if (!isReady()) {
                return;
            }
            // The check happens before the decrement, so the presenter sees 9 down to -1 from a
            // 10-second countdown. After that every tick returns here.
            if (remainingSeconds < 0 || isPaused) {
                return;
            }
            if (state == 11) {
                return;
            }
            --remainingSeconds;
            presenter.onCountdownTick(getActivity(), remainingSeconds, totalSeconds, soundEnabled, hasExtraActions(), isPlaybackPaused());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTitle() {
        if (tvSubTitle != null) {
            // The subtitle shows the current step's name under the fixed "ready to go" title.
            tvSubTitle.setText(actionManager.getCurrentStep().name);
        }
    }
}
