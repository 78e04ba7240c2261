/*
 * Base exercise-playback screen that reads a workout id and day from the launching intent, loads
 * that workout into an action session, and records progress as the user moves between actions.
 * moveAction records time spent on the current action, shifts the position, then saves progress
 * and refreshes the session. saveProgress writes only when a subclass enables it, the stored value
 * is not 100, and the id marks a custom workout. Finishing a round or quitting reports the end
 * through a background callback, and quitting with snooze also reschedules a reminder.
 */
package com.zaldadex.workout.framework.feature.doaction;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workoutprocesslib.ui.CommonDoActionActivity;

import deps.common.lib.config.ConfigStore;
import deps.common.lib.reminder.ReminderScheduler;
import deps.text.builder.util.PickerStyler;
import deps.workout.framework.base.utils.AppConstants;
import deps.workout.framework.base.utils.LocaleUtils;
import deps.workout.framework.core.Strings;
import deps.workout.framework.core.data.WorkoutDataLoader;
import deps.workout.framework.core.feature.doaction.ReportEndCallback;
import deps.workout.framework.core.feature.doaction.SessionDataProvider;
import deps.workout.framework.core.feature.doaction.SyncCallback;
import deps.workoutlib.helper.progress.ProgressStore;
import deps.workoutlib.helper.utils.DisplayUtils;
import deps.workoutlib.process.event.QuitExerciseEvent;
import deps.workoutlib.process.session.ActionSession;

import logging.log.Logger;

public abstract class WDoActionActivity extends CommonDoActionActivity {

  /**
   * -1 means no id was supplied; createExerciseData overwrites it from the intent extra, using the
   * same default.
   */
  public long workoutId = -1;
  public int workoutDay = -1;
  /**
   * Wall-clock millis set in onCreate and exposed to other classes through the static
   * getStartTime.
   */
  public long startTime;

  public final long getWorkoutId() {
    return workoutId;
  }

  public final void setWorkoutId(long workoutId) {
    this.workoutId = workoutId;
  }

  public final int getWorkoutDay() {
    return workoutDay;
  }

  public final void setWorkoutDay(int workoutDay) {
    this.workoutDay = workoutDay;
  }

  /** 是否保存运动进度 */
  public boolean isProgressEnabled() {
    // Returning false here makes saveProgress return at once; a subclass overrides it to enable
    // saving.
    return false;
  }

  /** 运动结束前调用 */
  public void onPrepareWorkout() {}

  public boolean isCustomWorkout() {
    // Ids above 100000 count as custom: 100001 is custom and 100000 is not. Only custom workouts
    // reach the save calls below.
    return workoutId > 100000;
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // The superclass attaches the wrapped context, so later resource lookups go through what
    // LocaleUtils.wrap returns.
    super.attachBaseContext(LocaleUtils.wrap(newBase));
  }

  @Override
  public boolean shouldShowProgress() {
    return true;
  }

  @Override
  public void saveProgress(boolean isFinish) {
    if (!isProgressEnabled()) {
      return;
    }
    int progress = ProgressStore.getProgress(workoutId, workoutDay);
    // Once the stored progress reads 100 it is never rewritten here, so a later pass cannot lower
    // it.
    if (progress == 100) {
      return;
    }
    if (isCustomWorkout()) {
      if (isFinish) {
        // On finish the position saved is the full action count, e.g. 12 of 12, not the current
        // index.
        ProgressStore.saveProgress(workoutId, workoutDay, data.actions.size(), data.actions.size());
      } else {
        // A mid-session save stores the current index against the total, e.g. position 4 of 12.
        ProgressStore.saveProgress(
            workoutId, workoutDay, data.position, data.actions.size());
      }
    }
  }

  @Override
  public void onRoundCompleted() {
    // Reports first, then lets the subclass prepare, and closes the screen last.
    reportWorkoutEnd();
    onPrepareWorkout();
    finish();
  }

  public final void reportWorkoutEnd() {
    // Hands ReportEndCallback, bound to this activity, to DisplayUtils.runThread.
    DisplayUtils.runThread(false, false, null, null, 0, new ReportEndCallback(this), 31);
  }

  @Override
  public ActionSession createExerciseData() {
    workoutId = getIntent().getLongExtra("workout_id", -1);
    workoutDay = getIntent().getIntExtra("workout_day", -1);
    WorkoutVo vo = WorkoutDataLoader.load(this, workoutId, workoutDay);
    // A null result means the superclass gets no exercise data for this id and day.
    if (vo != null) {
      return ActionSession.create(this, new SessionDataProvider(this, vo));
    }
    return null;
  }

  @Override
  public void moveAction(boolean isAuto, boolean isForward) {
    // With no session or an empty action list, no time is recorded and the position stays where it
    // is.
    if (hasExerciseData() && data.actions.size() != 0) {
      double progress = getCurrentProgress();
      // A positive progress value is stored with the time; zero or below records the time alone.
      if (progress > 0) {
        data.record(currentFragment.spentTime, progress);
      } else {
        data.record(currentFragment.spentTime);
      }

      completedCount++;
      if (isForward) {
        // Forward moves are not bounded here; backward moves stop at 0, so going back from 0 stays
        // at 0.
        data.position++;
      } else {
        data.position--;
        if (data.position < 0) {
          data.position = 0;
        }
      }
      // The new position is saved before the session is reattached and refreshed for the next
      // action.
      saveProgress(false);
      data.attach(this);
      data.refresh();
      int actionId = data.getCurrentAction().actionId;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Captured after super.onCreate returns, then logged with the current id and day.
    startTime = System.currentTimeMillis();
    Logger.instance.log(
        PickerStyler.newBuilder("workout(id=")
                .append(workoutId)
                .append(", day=")
                .append(workoutDay)
                .append(")运动开始, startTime=")
                .append(startTime)
                .toString(),
        new Object[0]);
  }

  @Override
  public void onQuitExerciseEvent(QuitExerciseEvent event) {
    // The screen closes and the end is reported before any snooze is scheduled.
    finish();
    reportWorkoutEnd();

    if (event.snooze) {
      // Clears reminder 3 first, then reschedules under the same id, so one snooze replaces any
      // earlier one.
      ReminderScheduler.cancel(this, 3);
      long snoozeTime;
      // shortSnooze gives 61000 ms (61 s); otherwise 30*60*1000 = 1,800,000 ms (30 min).
      if (ReminderScheduler.shortSnooze) {
        snoozeTime = 61000L;
      } else {
        snoozeTime = 30 * 60 * 1000L;
      }
      ReminderScheduler.schedule(
          this, snoozeTime, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", 3);
      Toast.makeText(this, getString(Strings.snooze_reminder), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only when the screen is first created.
    ConfigStore.Sync.instance.sync(getApplicationContext(), AppConstants.SYNC_KEY, null, new SyncCallback(this));
  }

  public static final long getStartTime(WDoActionActivity activity) {
    return activity.startTime;
  }
}
