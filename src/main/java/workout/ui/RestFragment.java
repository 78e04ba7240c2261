/*
 * Shows the rest between actions: a countdown ring, the current session action with its count and
 * animation, a skip button and a one-time button that adds rest time. initData takes the rest
 * length from the action before the current index, or from saved state, then starts the countdown.
 * Each timer tick with end == 2 lowers currentRestTime and lets the speaker helper announce it.
 * When the time reaches zero or a skip has been requested, finishStep ends the rest. Skipping
 * records the rested seconds in the session and posts SkipRestEvent, which the host activity
 * answers by switching to the action step.
 */
package workout.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import coach.leap.fitness.home.workout.training.view.CountDownViewTest;

import java.util.List;

import app.crash.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import settings.ShowInfoEvent;
import settings.SkipRestEvent;
import settings.TimerTickEvent;
import app.speech.CountdownTimer;
import helper.RestSpeakerHelper;
import helper.RestTimePrefs;
import app.speech.SpeakerHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.plan.AppGlobals;

public class RestFragment extends BaseStepFragment implements View.OnClickListener {

    /**
     * Both values are replaced in initData. The countdown keeps 0 <= currentRestTime <=
     * totalRestTime, and elapsed seconds are their difference.
     */
    public int currentRestTime = 30; // 当前休息时间
    public int totalRestTime = 10; // 总的休息时间
    public TextView actionNameView, actionCountView, addTimeView, nextView;
    public View skipButton, bottomLayout;
    public CountDownViewTest countDownView;
    /**
     * Set by skipRest; the next tick with end == 2 then ends the step instead of counting down.
     */
    public boolean isSkipRequested = false;
    public ConstraintLayout mainContainer;
    public boolean isChallengeRest;

    @Override
    public String getFragmentTag() {
        return "Rest";
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_rest;
    }

    @Override
    public boolean isRestStep() {
        return true;
    }

    @Override
    public void initViews() {
        countDownView = (CountDownViewTest) findView(R.id.rest_countdown_view);
        actionPlayView = (ActionPlayView) findView(R.id.rest_action_play_view);
        skipButton = findView(R.id.rest_btn_skip);
        mainContainer = (ConstraintLayout) findView(R.id.rest_main_container);
        ViewGroup nativeAdLayout = (ViewGroup) findView(R.id.rest_native_ad_layout);
        progressBar = (ProgressBar) findView(R.id.rest_progress_bar);
        progressBgLayout = (LinearLayout) findView(R.id.rest_progress_bg_layout);
        actionNameView = (TextView) findView(R.id.rest_tv_action_name);
        bottomLayout = findView(R.id.rest_ly_bottom);
        addTimeView = (TextView) findView(R.id.rest_tv_add_time);
        actionCountView = (TextView) findView(R.id.rest_tv_action_count);
        nextView = (TextView) findView(R.id.rest_tv_next);
    }

    public int getBackgroundResId() {
        return R.drawable.wp_bg_exercise_rest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        try {
            // A failure to load the background is caught, so the view simply has no such
            // background instead of the fragment crashing.
            mainContainer.setBackgroundResource(getBackgroundResId());
            setupContainer(mainContainer);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        isSkipRequested = false;
        // Without a session the views stay empty and no countdown starts.
        if (!isSessionReady()) {
            return;
        }

        AppGlobals.tickSource = 2;
        speakerHelper = createRestTimer();
        isChallengeRest = readChallengeFlag();
        if (savedInstanceState != null) {
            // A saved status of 12 is treated as 10, the value that starts the countdown at the
            // end of initData.
            actionStatus = savedInstanceState.getInt("state_action_status", 10);
            if(actionStatus == 12){
                actionStatus = 10;
            }
            totalRestTime = savedInstanceState.getInt("state_total_rest_time",
                    totalRestTime);
            currentRestTime = savedInstanceState.getInt("state_curr_rest_time",
                    totalRestTime);
        } else {
            totalRestTime = getActionRestTime();
            actionStatus = 10;
            currentRestTime = totalRestTime;
        }

        // The start of the rest is announced only when no second has passed, so restoring in the
        // middle of a rest does not repeat it.
        if (currentRestTime == totalRestTime) {
            speakerHelper.speakRestStart(requireContext(), getVoiceConfig());
        }

        if (isAdded()) {
            if (countDownView != null) {
                countDownView.setProgressDirection(1);
                countDownView.setOnCountdownEndListener(new ReadyCountdownListener(this));
                countDownView.setSpeed(totalRestTime);
                countDownView.setProgressLineWidth(getResources().getDisplayMetrics().density * 4F);
                countDownView.setTextColor(getResources().getColor(R.color.wp_white));
                countDownView.setShowProgressDot(false);
            }
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
        actionNameView.setText(session.getCurrentExercise().name);
        if (actionCountView != null) {
            String countText;
            if (session.isTimeBased()) {
                countText = CrashReporter.formatTime(session.getCurrentAction().time * 1000);
            } else {
                // Count-based actions show "x " plus the count, while time-based ones format the
                // seconds as milliseconds; for example, 30 becomes 30000 before formatting.
                countText = android.support.v4.media.c_2.a("x ").append(session.getCurrentAction().time).toString();
            }
            actionCountView.setText(countText);
        }
        if (nextView != null) {
            int count = session.actions.size();
            StringBuilder sb = new StringBuilder();
            // The position is shown 1-based: index 2 of 10 actions reads as the next label
            // followed by "3/10".
            sb.append(getNextText()).append(" ").append(session.currentIndex + 1).append("/")
                    .append(String.valueOf(count));
            nextView.setText(sb.toString());
        }

        if (null != bottomLayout) {
            bottomLayout.setOnClickListener(this);
        }

        setupProgressBar(progressBar, progressBgLayout);
        // The add-time button is made visible on every new view; after recreation
        // onViewStateRestored applies the saved visibility.
        showAddTimeButton();

        //播放动画
        ActionFrames actionFrames = session.getActionFrames(session.getCurrentAction().actionId);
        if (actionFrames != null) {
            if (actionPlayView != null) {
                actionPlayView.setPlayer(createActionPlayer(actionFrames));
                if (actionPlayView.getPlayer() != null) {
                    actionPlayView.getPlayer().setFrames(actionFrames);
                }
            }
        }

        // Only status 10 starts the ring and timer; any other restored status leaves them stopped.
        if (actionStatus == 10) {
            startCountdown();
        }
    }

    public String getNextText() {
        return getString(R.string.wp_next);
    }

    public SpeakerHelper createRestTimer() {
        return new RestSpeakerHelper(session);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rest_btn_skip) {
            skipRest();

        } else if (id == R.id.rest_ly_bottom) {
            EventBus.getDefault()
                    .post(new ShowInfoEvent());

        } else if (id == R.id.rest_tv_add_time) {
            addRestTime();
        }
    }

    /**
     * Adds 20 seconds to both totals, so elapsed time is unchanged. For example, total 30 with 12
     * left becomes total 50 with 32 left, and the ring restarts at 18. The button is hidden, so
     * this works once per view. The stored tap count is read, a tip is shown once it is already 3
     * or more (from the fourth tap on), and then count + 1 is saved.
     */
    public void addRestTime() {
        currentRestTime += 20;
        addTimeView.setVisibility(View.INVISIBLE);
        totalRestTime += 20;
        if(countDownView != null){
            countDownView.setSpeed(totalRestTime);
            countDownView.startFrom(totalRestTime - currentRestTime);
            CountdownTimer.getInstance().start();
        }

        int count = requireActivity().getSharedPreferences("WorkoutPreference", 0)
                .getInt("cache_add_rest_time_count", 0);
        if(count >= 3){
            Toast.makeText(requireActivity(), getString(R.string.wp_tip_add_rest_time),
                    Toast.LENGTH_SHORT).show();
        }
        RestTimePrefs.saveAddRestTimeCount(requireActivity(), ++count);
    }

    public void showAddTimeButton() {
        if (addTimeView == null) {
            return;
        }
        addTimeView.setVisibility(View.VISIBLE);
        addTimeView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            // The default of 0 is View.VISIBLE. The saved value keeps the button hidden after
            // recreation if it was already used.
            int visible = savedInstanceState.getInt("state_add_rest_time_tv_visible", 0);
            addTimeView.setVisibility(visible);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back in initData and onViewStateRestored.
        outState.putInt("state_action_status", actionStatus);
        outState.putInt("state_sec_counter", secCounter);
        outState.putInt("state_total_rest_time", totalRestTime);
        outState.putInt("state_curr_rest_time", currentRestTime);
        outState.putInt("state_add_rest_time_tv_visible", addTimeView.getVisibility());
    }

    @Override
    public void handleBackPressed() {
        doBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTimerEvent(TimerTickEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isSessionReady()) return;

            // Only ticks with end == 2 count rest seconds; other ticks get just the base class
            // handling.
            if (event.end != 2) {
                return;
            }

            // If current rest time is 0 seconds or the rest was skipped, end the rest.
            if (currentRestTime != 0 && !isSkipRequested) {
                // Status 11 freezes the remaining time while ticks keep arriving.
                if (actionStatus == 11) {
                    return;
                }

                // The decrement comes before the announcement, so the helper hears the new
                // remaining time. For example, 1 left is announced as 0, and the next tick
                // finishes the step.
                currentRestTime--;
                speakerHelper.announceTick(requireActivity(), currentRestTime, totalRestTime, isChallengeRest,
                        getTipConfig(), getVoiceConfig());
            } else {
                finishStep();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCountdown() {
        super.startCountdown();

        if (countDownView == null) {
            return;
        }
        // The ring resumes at the elapsed seconds, which is 0 on a fresh rest: for example total 30
        // with 12 left starts at 18.
        countDownView.startFrom(totalRestTime - currentRestTime);
    }

    public void skipRest() {
        if (!isSessionReady()) return;

        // Records only the seconds actually rested; for example, total 30 with 12 left records 18.
        session.recordRestTime(totalRestTime - currentRestTime);

        // Stops later ticks from counting down before the activity swaps this fragment out in
        // response to the event.
        isSkipRequested = true;
        if (null != getArguments()) {
            getArguments().putInt("switch_direction", 0);
        }

        EventBus.getDefault()
                .post(new SkipRestEvent());
        session.isResting = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentActivity activity = requireActivity();

        CrashReporter.ContextUtils.release(activity);
    }

    @Override
    public void finishStep() {
        super.finishStep();

        if (countDownView != null) {
            countDownView.stopCountdown();
        }
    }

    /**
     * The rest length comes from the action before the current index, the one just completed. For
     * example, at index 3 with actions[2].rest = 15 it returns 15. It falls back to 30 when the
     * fragment is not attached, there is no session, the index is out of range or 0, the entry is
     * null, or its rest is 0.
     */
    public int getActionRestTime() {
        if (!isAdded() || !isSessionReady()) {
            return 30;
        }

        List<ActionListVo> list = session.actions;
        int preActionIndex = session.currentIndex;
        if (preActionIndex < 0 || preActionIndex >= list.size()) {
            return 30;
        }

        preActionIndex--;
        if (preActionIndex < 0) {
            return 30;
        }
        ActionListVo vo = list.get(preActionIndex);
        if (vo == null) {
            return 30;
        }
        int restTime = vo.rest;
        if (restTime == 0) {
            return 30;
        }

        return restTime;
    }
}
