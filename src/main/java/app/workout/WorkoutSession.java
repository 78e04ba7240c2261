package app.workout;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.List;

import app.billing.FeatureFlags;
import app.content.ExerciseVo;

/**
 * The state of a running workout: the loaded workout, its action list, the index of the current
 * action, and the texts the voice coach says after the current cue.
 */
public class WorkoutSession {
    public WorkoutVo workoutVo;
    /**
     * Starts empty. The constructor and refreshActions replace it only with a non-null list.
     */
    public List<ActionListVo> actions = new ArrayList<>();
    /**
     * May lie outside the list. The getters below then return null.
     */
    public int currentIndex;
    /** Coach tips still to be spoken for the current action; followUpText is said while it is non-empty. */
    public List<String> queue = new ArrayList<>();
    /**
     * Empty strings rather than null, and notifyActionChanged resets them to empty.
     */
    public String followUpText = "";
    public String reminderText = "";
    /** True while a rest step runs. */
    public boolean isResting;
    /** Seconds rested so far in this workout. */
    public int restTime;

    /** Seconds of the workout before the current step (the toolbar adds the step's seconds). */
    public int duration;
    /** Seconds done of the current action (timed actions). */
    public long exercisedTime;
    /** Seconds spent in ready countdowns in this workout. */
    public int readyTime;
    /** False once the ready countdown was skipped or ended. */
    public boolean countdownActive = true;

    public WorkoutSession(WorkoutVo workoutVo) {
        this.workoutVo = workoutVo;
        if (workoutVo != null && workoutVo.getDataList() != null) {
            this.actions = workoutVo.getDataList();
        }
    }

    /** The current action, or null when the index is outside the list. */
    public ActionListVo getCurrentAction() {
        if (actions == null || currentIndex < 0 || currentIndex >= actions.size()) {
            return null;
        }
        return actions.get(currentIndex);
    }

    /** The exercise of the current action, or null when it is not in the workout's exercise map. */
    public ExerciseVo getCurrentExercise() {
        ActionListVo action = getCurrentAction();
        if (action == null || workoutVo == null || workoutVo.getExerciseVoMap() == null) {
            return null;
        }
        // Null when actionId has no entry in the map.
        return workoutVo.getExerciseVoMap().get(action.actionId);
    }

    /** The exercise being announced: the current one. */
    public ExerciseVo currentPhase() {
        return getCurrentExercise();
    }

    /** The timing (seconds or repetitions) of the current action. */
    public ActionListVo currentTimer() {
        return getCurrentAction();
    }

    /** The current action is done for a number of seconds, not repetitions. */
    public boolean isTimeBased() {
        ActionListVo action = getCurrentAction();
        return action != null && action.isTimeBased();
    }

    /** The current action (the info step's name for it). */
    public ActionListVo getActionListVo() {
        return getCurrentAction();
    }

    /** The exercise of the current action (the info step's name for it). */
    public ExerciseVo getActionInfo() {
        return getCurrentExercise();
    }

    /** The animation frames of an exercise of the workout, or null. */
    public ActionFrames getActionFrames(int actionId) {
        if (workoutVo == null || workoutVo.getActionFramesMap() == null) {
            return null;
        }
        return workoutVo.getActionFramesMap().get(actionId);
    }

    /** The video guide of the current exercise, or "" when it has none. */
    public String getVideoUrl(Context context) {
        ExerciseVo exercise = getCurrentExercise();
        return exercise == null || exercise.videoUrl == null ? "" : exercise.videoUrl;
    }

    /** Adds the seconds of a ready countdown to the workout's ready time. */
    public void recordReadyElapsed(int seconds) {
        readyTime += seconds;
    }

    /** The workout clock (elapsed seconds), shared by the steps. */
    public app.speech.CountdownTimer timer = app.speech.CountdownTimer.getInstance();
    /** Seconds exercised in this workout (actions left or finished). */
    public int exerciseTime;
    /** Seconds done of the current action, reset when the action changes. */
    public int actionElapsed;
    /** Calories burnt in this workout. */
    public double totalCalories;

    /**
     * A session for the provider's workout, starting at the provider's progress: the percent of
     * actions already done (a day at 30% of 10 actions starts at the fourth).
     */
    public static WorkoutSession create(Context context, android.support.v4.media.b_2 provider) {
        WorkoutSession session = new WorkoutSession(provider.b());
        int size = session.actions.size();
        // Integer division truncates: 10 actions at 35% give 3.
        int index = size * provider.a() / 100;
        // 100% of 10 actions gives 10, which is kept at 9. An empty list gives max(0, -1) = 0, and
        // getCurrentAction then returns null.
        session.currentIndex = Math.max(0, Math.min(index, size - 1));
        // Clears the per-action counters and pending tips before the first step.
        session.loadCurrentAction();
        return session;
    }

    /** Which exercise of the dumbbell / no-equipment pairs the user plays (kept across reloads). */
    public int dumbbellIndex;
    /**
     * Set only through the setters below. Nothing here reads either index.
     */
    public int noEquipIndex;

    public void setDumbbellIndex(int index) {
        dumbbellIndex = index;
    }

    public void setNoEquipIndex(int index) {
        noEquipIndex = index;
    }

    /** Starts the session at its current action. */
    public void start() {
        loadCurrentAction();
    }

    /**
     * Adds the seconds of the action being left to the exercise time, and its calories as the
     * workout's detail counts them (FitnessHelper.calculateCalories): per second done of a timed
     * action (exercisedTime), per repetition of a counted one.
     */
    public void recordExerciseTime(int seconds) {
        // Added even when the current action has no exercise entry, which then adds no calories.
        exerciseTime += seconds;
        ExerciseVo exercise = getCurrentExercise();
        if (exercise != null) {
            ActionListVo action = getCurrentAction();
            // A non-null exercise implies a non-null action. Timed calories use exercisedTime, not
            // seconds, so exercisedTime must be up to date before this call. For example, 0.2 per
            // second for 30 seconds adds 6.
            totalCalories += action.isTimeBased() ? exercise.unitCalories * exercisedTime
                    : (FeatureFlags.isEnabled() ? exercise.flaggedCalories : exercise.baseCalories) * action.time;
        }
    }

    /** Reads the action list of the workout again. */
    public void refreshActions() {
        if (workoutVo != null && workoutVo.getDataList() != null) {
            actions = workoutVo.getDataList();
        }
    }

    /** Starts the action at currentIndex: nothing of it is done yet and no tip is pending. */
    public void loadCurrentAction() {
        // followUpText and reminderText are left as they are. notifyActionChanged clears them.
        exercisedTime = 0;
        actionElapsed = 0;
        queue.clear();
    }

    /** Tells the steps the action changed: they read it from the session when they start. */
    public void notifyActionChanged() {
        followUpText = "";
        reminderText = "";
    }

    /** Adds the seconds of a rest to the workout's rest time. */
    public void recordRestTime(int seconds) {
        restTime += seconds;
    }

    /** Timed actions are announced with "seconds" after the number; counted ones are not. */
    public boolean isSpeakSeconds() {
        // Same test as isTimeBased.
        ActionListVo action = getCurrentAction();
        return action != null && action.isTimeBased();
    }
}
