package settings;

/** The exercise step asks to switch straight to another exercise: code 1 the next, 2 the previous, 0 the same one again (restart). */
public class ActionFragmentSwitchEvent extends Setting {
    /**
     * Any int is accepted; the constructor does not check the range 0 to 2.
     */
    public int code;

    public ActionFragmentSwitchEvent(int code) {
        this.code = code;
    }
}
