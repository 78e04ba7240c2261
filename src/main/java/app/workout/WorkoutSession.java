package app.workout;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.List;

import app.content.ExerciseVo;

/**
 * The state of a running workout: the loaded workout, its action list, the index of the current
 * action, and the texts the voice coach says after the current cue.
 */
public class WorkoutSession {
    public WorkoutVo workoutVo;
    public List<ActionListVo> actions = new ArrayList<>();
    public int currentIndex;
    /** Coach tips still to be spoken for the current action; followUpText is said while it is non-empty. */
    public List<String> queue = new ArrayList<>();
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

    /** Adds the seconds of a rest to the workout's rest time. */
    public void recordRestTime(int seconds) {
        restTime += seconds;
    }

    /** Timed actions are announced with "seconds" after the number; counted ones are not. */
    public boolean isSpeakSeconds() {
        ActionListVo action = getCurrentAction();
        return action != null && action.isTimeBased();
    }
}
