package settings;

/** The ready step is over: the workout screen shows the exercise step. */
public class StartActionEvent extends Setting {
}
