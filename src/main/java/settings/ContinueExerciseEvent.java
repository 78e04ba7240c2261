package settings;

/** The user goes on with the workout after pausing it. */
public class ContinueExerciseEvent extends Setting {
}
