/*
 * Runs the ten-second get-ready countdown before an exercise. onViewCreated marks tickSource as 0
 * and restores actionStatus and remainingSeconds: 10 means running, 11 means paused, and a saved
 * 12 restarts as 10. It then configures the countdown view, wires the buttons, and posts
 * ReadyPlayTask to size the player and load frames after layout. Each TimerTickEvent from the base
 * timer decrements remainingSeconds and feeds speakerHelper announcements. The countdown view's
 * end callback, skip and next all go through skipToNext, which records elapsed seconds, stops the
 * timer and posts NextActionEvent.
 */
package workout.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import coach.leap.fitness.home.workout.training.view.CountDownViewTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.crash.CrashReporter;
import settings.NextActionEvent;
import settings.ShowInfoEvent;
import settings.TimerTickEvent;
import app.util3.ArgChecks;
import app.plan.AppGlobals;
import app.speech.SpeakerHelper;
import dialog.SoundSettingsDialog;

import coach.leap.fitness.home.workout.training.R;

public class ReadyFragment extends BaseStepFragment implements View.OnClickListener {

    @Override
    public String getTitle() {
        return "Ready";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public Animation onCreateAnimation(boolean enter, int nextAnim) {
        // Entering plays no animation; leaving keeps the base class's animation.
        if (enter) return null;
        return super.onCreateAnimation(enter, nextAnim);
    }

    @Override
    public boolean isCountdownEnabled() {
        return true;
    }

    /**
     * Elapsed seconds are always derived as totalSeconds - remainingSeconds, both for resuming the
     * view and for recordReadyElapsed.
     */
    public int remainingSeconds = 10; // 剩余秒数
    /**
     * Set by skipToNext, so ticks arriving afterwards no longer count down or announce.
     */
    public boolean finished = false; // 是否结束
    public int totalSeconds = 10; // 总秒数

    // UI refs
    public TextView subTitleText;
    public View nextButton;
    public FloatingActionButton pauseButton;
    public CountDownViewTest countdownView;
    public View skipText;
    public View backButton;

    public View videoButton;
    public View soundButton;
    public View helpButton;
    public ViewGroup mainContainer;

    public boolean tipsEnabled;

    @Override
    public void bindViews() {
        countdownView = findView(R.id.ready_countdown_view);
        actionPlayView = findView(R.id.ready_action_play_view);
        TextView titleText = findView(R.id.ready_tv_title);

        subTitleText = findView(R.id.ready_tv_sub_title);
        nextButton = (FloatingActionButton) findView(R.id.ready_fab_next);
        pauseButton = findView(R.id.ready_fab_pause);
        skipText = findView(R.id.ready_tv_skip);
        backButton = findView(R.id.ready_btn_back);
        videoButton = findView(R.id.ready_iv_video);
        soundButton = findView(R.id.ready_iv_sound);
        helpButton = findView(R.id.ready_iv_help);
        mainContainer = findView(R.id.ready_main_container);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        if (!isSessionReady()) return;

        // Tick source 0 identifies the ready step; InfoFragment maps it to the "ready" step type
        // for its video.
        AppGlobals.tickSource = 0;
        setupMainContainer(mainContainer);
        finished = false;

        speakerHelper = createTracker();

        tipsEnabled = getTipConfig();
        // getReadySeconds returns 10 here, and a subclass can override it to change the length.
        totalSeconds = getReadySeconds();

        if (savedInstanceState != null) {
            // A saved status of 12 is restored as 10, so the restored screen counts down again.
            // The remaining seconds fall back to the full length when they are missing.
            actionStatus = savedInstanceState.getInt("state_action_status", 10);
            if (actionStatus == 12) {
                actionStatus = 10;
            }
            remainingSeconds = savedInstanceState.getInt("state_curr_ready_time", totalSeconds);
        } else {
            actionStatus = 10;
            remainingSeconds = totalSeconds;
        }
        // The start announcement plays only on an untouched, running countdown. For example, a
        // screen restored with 7 seconds left skips it.
        if (speakerHelper != null && actionStatus == 10 && remainingSeconds == totalSeconds) {
            speakerHelper.onStart(getContext());
        }

        //准备界面的next 按钮隐藏
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }

        setupCountdown();
        updateSubtitle();

        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }

        if (skipText != null) {
            skipText.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }

        if (videoButton != null) {
            String url = workoutSession.getVideoUrl(getActivity());
            if (TextUtils.isEmpty(url)) {
                videoButton.setVisibility(View.GONE);
            } else {
                videoButton.setVisibility(View.VISIBLE);
                videoButton.setOnClickListener(this);
            }
        }

        if (soundButton != null) {
            soundButton.setOnClickListener(this);
        }

        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        // Posted so that adjustPlayerSize runs after layout, when both views have real heights.
        mainContainer.post(new ReadyPlayTask(this));
        // Only a running status restarts the countdown; a screen restored as paused (11) stays
        // stopped.
        if (actionStatus == 10) {
            resetCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ready_fab_next) {
            //ready 界面点击 next 按钮，执行下一个动作
            skipToNext();
        } else if (id == R.id.ready_fab_pause) {
            // Resuming restarts the view from the elapsed seconds. With 10 total and 6 remaining,
            // it restarts from 4.
            if (actionStatus == 11) {
                actionStatus = 10;
                pauseButton.setImageResource(R.drawable.wp_fab_pause);
                if (countdownView != null) {
                    countdownView.startFrom(totalSeconds - remainingSeconds);
                }
            } else {
                actionStatus = 11;
                pauseButton.setImageResource(R.drawable.wp_fab_play);
                if (countdownView != null) {
                    countdownView.stopCountdown();
                }
            }
        } else if (id == R.id.ready_tv_skip) {
            skipToNext();
        } else if (id == R.id.ready_btn_back) {
            goBack();
        } else if (id == R.id.ready_iv_video) {
            EventBus.getDefault().post(new ShowInfoEvent(true));
        } else if (id == R.id.ready_iv_sound) {
            SoundSettingsDialog dialog = new SoundSettingsDialog(getActivity());
            dialog.listener = new ReadySoundDialogListener(this);
            dialog.show();
            // The fragment stays paused while the dialog is open; ReadySoundDialogListener
            // unpauses it on dismiss.
            setPaused(true);
        } else if (id == R.id.ready_iv_help) {
            openHelp();
        }
    }

    public void skipToNext() {
        if (!isSessionReady()) return;
        // Records the seconds actually spent. Skipping with 3 of 10 left records 7.
        workoutSession.recordReadyElapsed(totalSeconds - remainingSeconds);

        finished = true;
        stopTimer();

        EventBus.getDefault().post(new NextActionEvent());
        workoutSession.countdownActive = false;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity ctx = getActivity();
        // The activity is checked as a non-null "context" parameter before CrashReporter's context
        // utilities are initialized with it.
        ArgChecks.checkNotNullParam(ctx, "context");
        CrashReporter.ContextUtils.init(ctx);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("state_action_status",  actionStatus);
        outState.putInt("state_sec_counter",  secCounter);
        outState.putInt("state_curr_ready_time", remainingSeconds);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent e) {
        super.onTimerEvent(e);
        try {
            if (!isSessionReady()) return;
            // Only ticks with end equal to 0 count down. Ticks are also ignored once finished,
            // once remainingSeconds is below 0, or while paused.
            if (e.end != 0) return;
            if (remainingSeconds < 0 || finished) return;
            if (actionStatus == 11) return;
            remainingSeconds -= 1;

            // tipsEnabled was captured when the view was created, while the tip and voice configs
            // are read fresh on each tick.
            speakerHelper.announceTick(getActivity(), remainingSeconds, totalSeconds, tipsEnabled, getTipConfig(), getVoiceConfig());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void resetCountdown() {
        super.resetCountdown();

        if (countdownView == null) return;
        // The view resumes at the elapsed seconds, which is 0 on a fresh countdown.
        countdownView.startFrom(totalSeconds - remainingSeconds);
    }

    public int getReadySeconds() {
        return 10;
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
        if (countdownView != null) {
            countdownView.stopCountdown();
        }
    }

    public void updateSubtitle() {
        if (subTitleText != null) {
            subTitleText.setText(workoutSession.getActionInfo().name);
        }
    }

    public SpeakerHelper createTracker() {
        return new SpeakerHelper(workoutSession);
    }

    public void openHelp() {
        EventBus.getDefault().post(new ShowInfoEvent());
    }

    public void setupCountdown() {
        if (!isAdded()) {
            return;
        }
        if (countdownView != null) {
            // Line width is 4 dp converted to pixels. On a density of 2.0 that is 8 px.
            countdownView.setProgressDirection(1);
            countdownView.setOnCountdownEndListener(new CountDownViewTest.CountdownEndListener() {
                @Override
                public void a() {
                    skipToNext();
                }
            });
            countdownView.setSpeed(totalSeconds);
            countdownView.setProgressLineWidth(4 * getResources().getDisplayMetrics().density);
            countdownView.setShowProgressDot(false);
        }
    }

    public void adjustPlayerSize() {
        if (countdownView != null) {
            int cdHeight = countdownView.getHeight();
            int apHeight = actionPlayView.getHeight();
            double factor = 1.3;

            // Traced example: a countdown height of 300 and a player height of 350 give 390 > 350.
            // So delta is 100, the player grows to 450, and the countdown width becomes 200.
            if (cdHeight * factor > apHeight) {
                int delta = cdHeight / 3;
                actionPlayView.getLayoutParams().height = apHeight + delta;
                countdownView.setWidth(cdHeight - delta);
            }
        }
    }
}
