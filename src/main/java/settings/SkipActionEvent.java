package settings;

/** The user skips the current exercise: the next one starts with a ready step (or the workout ends). */
public class SkipActionEvent extends Setting {
}
