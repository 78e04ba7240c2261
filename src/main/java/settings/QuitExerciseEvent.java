package settings;

/** The user quits the running workout; isSnooze asks for the workout reminder again later. */
public class QuitExerciseEvent extends Setting {
    public boolean isSnooze;

    /**
     * With no argument, isSnooze stays false: a plain quit.
     */
    public QuitExerciseEvent() {
    }

    public QuitExerciseEvent(boolean isSnooze) {
        this.isSnooze = isSnooze;
    }
}
