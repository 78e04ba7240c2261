package settings;

/** The exercise step asks to switch straight to another exercise: code 1 the next, 2 the previous. */
public class ActionFragmentSwitchEvent extends Setting {
    public int code;

    public ActionFragmentSwitchEvent(int code) {
        this.code = code;
    }
}
