/*
 * Shows the rest screen between workout actions: a countdown whose length comes from the previous
 * action's rest value, the next action's name, amount and animation, and buttons to skip the rest
 * or add time. setupViews reads the session held in actionManager, sets speed as the total rest
 * length and restSeconds as the seconds left, and then resumeTimer syncs the CountDownView to
 * both. Each TimerTickEvent decrements restSeconds and passes it to the presenter until it reaches
 * zero or the rest is skipped. Skipping records the elapsed rest in the session and posts
 * RestSkipEvent, which the hosting activity answers by switching to a new action fragment.
 */
package com.cylalor.workoutprocesslib.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.view.CountDownView;

import lib.workout.helper.util.DisplayUtils;
import lib.workout.process.Colors;
import lib.workout.process.Drawables;
import lib.workout.process.Ids;
import lib.workout.process.Layouts;
import lib.workout.process.Strings;
import lib.workout.process.cache.ActionDataCache;
import lib.workout.process.data.ActionSession;
import lib.workout.process.event.InfoEvent;
import lib.workout.process.event.RestSkipEvent;
import lib.workout.process.event.TimerTickEvent;
import lib.workout.process.helper.ActionHelper;
import lib.workout.process.helper.ActionViewState;
import lib.workout.process.helper.DefaultRestPresenter;
import lib.workout.process.helper.TimerController;
import lib.workout.process.listener.CountDownEndListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseRestFragment extends BaseActionFragment
    implements View.OnClickListener {
  public CountDownView countDownView;

  public View skipButton;
  /**
   * Seconds of rest still left. It drops by one per timer tick and rises by 20 for each add-time
   * tap. It holds 30 until setupViews replaces it.
   */
  public int restSeconds = 30;
  public boolean isChallenge;

  /**
   * Set by skipRest. The next timer tick then pauses the timer instead of counting further.
   */
  public boolean skipped = false;
  /**
   * Total rest length in seconds given to the CountDownView, so speed minus restSeconds is the
   * elapsed rest.
   */
  public int speed = 10;

  public TextView actionNameView;
  public TextView actionCountView;
  public TextView addTimeView;
  public TextView nextView;
  public ConstraintLayout mainContainer;
  public View bottomLayout;

  public String getAddRestTimeTip() {
    return getString(Strings.wp_tip_add_rest_time);
  }

  public String getNextText() {
    return getString(Strings.wp_next);
  }

  public int getProgressDirection() {
    return 1;
  }

  /**
   * Read directly from preferences under this key, and 0 if it was never saved. It is written
   * through DisplayUtils.saveAddRestTimeCount, and the activity resets it to 0 when a session
   * starts.
   */
  public int getAddRestTimeCount() {
    SharedPreferences sp = DisplayUtils.getPreferences(getActivity());
    return sp.getInt("cache_add_rest_time_count", 0);
  }

  public int getMaxAddRestTimes() {
    // When adding time is forbidden the limit becomes Integer.MAX_VALUE, so the over-limit toast
    // in addRestTime never shows.
    return isAddTimeForbidden() ? Integer.MAX_VALUE : 3;
  }

  public void saveAddRestTimeCount(int count) {
    DisplayUtils.saveAddRestTimeCount(getActivity(), count);
  }

  public boolean isAddTimeForbidden() {
    return false;
  }

  public int getBackgroundRes() {
    return Drawables.wp_bg_exercise_rest;
  }

  @Override
  public boolean usesTimer() {
    return true;
  }

  @Override
  public String getTitle() {
    return "Rest";
  }

  @Override
  public int getLayout() {
    return Layouts.wp_fragment_rest;
  }

  @Override
  public void pauseTimer() {
    super.pauseTimer();
    // The view is null until findViews2 has run, or when the layout lacks it.
    if (countDownView != null) {
      countDownView.pause();
    }
  }

  @Override
  public void onBackPressed() {
    showExitDialog();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == Ids.rest_btn_skip) {
      onSkipClick();
    } else if (id == Ids.rest_ly_bottom) {
      EventBus.getDefault().post(new InfoEvent());
    } else if (id == Ids.rest_tv_add_time) {
      addRestTime();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the action data cached for the hosting activity once this view is gone.
    ActionDataCache.ActivityCleaner.clean(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void initCountDown() {
    // Skips setup when the fragment is detached, because getResources needs an attached context.
    if (!isAdded()) return;
    if (countDownView == null) return;
    countDownView.setProgressDirection(getProgressDirection());
    countDownView.setOnCountdownEndListener(new CountDownEndListener(this));
    countDownView.setSpeed(speed);
    float density = getResources().getDisplayMetrics().density;
    // Converts a 4dp line width to pixels, e.g. 12 pixels at density 3.0.
    countDownView.setProgressLineWidth(4.0f * density);
    countDownView.setTextColor(getResources().getColor(Colors.wp_white));
    countDownView.setShowProgressDot(false);
  }

  @Override
  public void resumeTimer() {
    super.resumeTimer();
    if (countDownView == null) {
      return;
    }
    // setRemaining receives elapsed time here. With state 10 the countdown starts at 0; otherwise
    // it shows speed minus restSeconds, e.g. 30 - 18 = 12 seconds passed.
    if (state == 10) {
      countDownView.setRemaining(0);
    } else {
      countDownView.setRemaining(speed - restSeconds);
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimerEvent(TimerTickEvent event) {
    super.onTimerEvent(event);
    try {
      if (!isReady()) {
        return;
      }
      // Zero seconds left or a skip stops the timer. With state 11 the tick is ignored and
      // restSeconds stays as it is.
      if (restSeconds == 0 || skipped) {
        pauseTimer();
      } else if (state != 11) {
        restSeconds = restSeconds - 1;
        // Passes the seconds left after the decrement, e.g. 29 on the first tick of a 30-second
        // rest.
        presenter.tick(getActivity(), restSeconds, speed, isChallenge, hasExtraActions(), isPlaybackPaused());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void findViews2() {
    countDownView = (CountDownView) this.findViewById(Ids.rest_countdown_view);
    actionPlayView = (ActionPlayView) this.findViewById(Ids.rest_action_play_view);
    skipButton = this.findViewById(Ids.rest_btn_skip);
    mainContainer = (ConstraintLayout) this.findViewById(Ids.rest_main_container);
    ViewGroup nativeAdLayout = (ViewGroup) this.findViewById(Ids.rest_native_ad_layout);
    progressBar = (ProgressBar) this.findViewById(Ids.rest_progress_bar);
    loadingContainer = (LinearLayout) this.findViewById(Ids.rest_progress_bg_layout);

    actionNameView = (TextView) this.findViewById(Ids.rest_tv_action_name);
    bottomLayout = this.findViewById(Ids.rest_ly_bottom);
    addTimeView = (TextView) this.findViewById(Ids.rest_tv_add_time);
    actionCountView = (TextView) this.findViewById(Ids.rest_tv_action_count);
    nextView = (TextView) this.findViewById(Ids.rest_tv_next);
  }

  @Override
  public void setupViews() {
    super.setupViews();
    // Decoding the background can run out of memory. The error is printed and setup continues
    // without the background.
    try {
      mainContainer.setBackgroundResource(getBackgroundRes());
      applyStatusBarPadding(mainContainer);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    // These resets run before the readiness check, so a reused fragment never starts as skipped.
    skipped = false;
    state = 10;
    if (!isReady()) {
      return;
    }
    ActionViewState.mode = 2;
    // The presenter must exist before init and before the first tick reaches onTimerEvent.
    presenter = createPlayerPresenter();
    isChallenge = isLastActionDone();
    speed = getRestDuration();
    // Both start equal, so the elapsed rest is 0 when resumeTimer runs at the end of setup.
    restSeconds = speed;

    presenter.init(getContext(), isPlaybackPaused());
    initCountDown();
    if (skipButton != null) skipButton.setOnClickListener(this);

    actionNameView.setText(actionManager.currentAction().title);

    if (actionCountView != null) {
      // Duration for timed actions, repetition count otherwise
      String text;
      // For example, a timed step of 30 is formatted from 30000 milliseconds, and a counted step
      // of 12 shows "x 12".
      if (actionManager.isTimeBased()) {
        text =
            DisplayUtils.formatTime((long) (actionManager.currentStep().time * 1000));
      } else {
        text = new StringBuilder("x ")
            .append(actionManager.currentStep().time)
            .toString();
      }
      actionCountView.setText(text);
    }

    if (nextView != null) {
      // Shows the one-based position, e.g. index 2 of 10 actions gives "<next text> 3/10".
      int count = actionManager.actions.size();
      nextView.setText(getNextText() + " " + (actionManager.currentIndex + 1) + "/" + String.valueOf(count));
    }

    if (bottomLayout != null) {
      bottomLayout.setOnClickListener(this);
    }

    postBarLayout(progressBar, loadingContainer);

    // Make the add-time button visible and clickable
    showSkipButton();

    // Load animation frames for the current action
    ActionSession data = actionManager;
    ActionFrames actionFrames =
        data.getFrames(data.currentStep().actionId);
    // Frames and player are bound only when both the frames and the play view exist.
    if (actionFrames != null && actionPlayView != null) {
      actionPlayView.setPlayer(getActionPlayer());
      actionPlayView.setFrames(actionFrames);
    }

    resumeTimer();
  }

  /**
   * The rest length comes from the rest field of the action before the current one, e.g.
   * currentIndex 2 with actions[1].rest of 45 gives 45. It returns 30 when the fragment is
   * detached or not ready, when the index is out of range, when the current action is the first,
   * when that entry is null, or when its rest is 0.
   */
  public int getRestDuration() {
    if (!isAdded()) return 30;
    if (!isReady()) return 30;
    List actions = actionManager.actions;
    int currentIndex = actionManager.currentIndex;
    if (currentIndex >= 0 && currentIndex < actions.size()) {
      // The rest time comes from the action before the current one
      int prevIndex = currentIndex - 1;
      if (prevIndex < 0) return 30;
      ActionListVo vo = (ActionListVo) actions.get(prevIndex);
      if (vo == null) return 30;
      return vo.rest != 0 ? vo.rest : 30;
    } else {
      return 30;
    }
  }

  public ActionHelper createPlayerPresenter() {
    return new DefaultRestPresenter(actionManager);
  }

  public void onSkipClick() {
    skipRest();
  }

  public void skipRest() {
    if (!isReady()) {
      return;
    }
    // Elapsed rest, e.g. speed 30 with 12 seconds left records 18.
    int time = speed - restSeconds;
    actionManager.setRestTime(time);
    skipped = true;
    // Arguments are null for a fragment created without them. The direction is stored only when
    // they exist.
    if (getArguments() != null) {
      getArguments().putInt("switch_direction", 0);
    }
    // The activity answers this event by replacing this fragment with a new action fragment.
    EventBus.getDefault().post(new RestSkipEvent());
    actionManager.restEnabled = false;
  }

  public void addRestTime() {
    // Both values grow by 20, so the time left rises by 20 while the elapsed time (speed minus
    // restSeconds) stays the same. For example, restSeconds 10 and speed 30 become 30 and 50, and
    // 20 seconds have still passed.
    restSeconds = restSeconds + 20;
    // The button hides after one tap unless adding time is forbidden, in which case it stays
    // visible.
    if (!isAddTimeForbidden()) {
      addTimeView.setVisibility(View.INVISIBLE);
    }

    speed = speed + 20;
    if (countDownView != null) {
      countDownView.setSpeed(speed);
      countDownView.setRemaining(speed - restSeconds);
      TimerController.getInstance().reset();
    }

    // The toast shows on a tap that finds the stored count already at the limit, e.g. count 3 with
    // limit 3. The count still grows afterwards.
    int count = getAddRestTimeCount();
    if (count >= getMaxAddRestTimes()) {
      Toast.makeText(getActivity(), getAddRestTimeTip(), Toast.LENGTH_SHORT).show();
    }
    saveAddRestTimeCount(count + 1);
  }

  /**
   * Makes the add-time button visible and sends its clicks to onClick.
   */
  public void showSkipButton() {
    if (addTimeView == null) {
      return;
    }
    addTimeView.setVisibility(View.VISIBLE);
    addTimeView.setOnClickListener(this);
  }
}
