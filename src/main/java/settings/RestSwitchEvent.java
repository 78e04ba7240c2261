package settings;

/**
 * The exercise step asks the workout screen to move on: next (true) or back (false); the screen
 * changes the action and shows a rest step, or ends the workout after the last action going
 * forward. testState is passed on to the move. Without arguments it is the end of the current
 * action (forward).
 */
public class RestSwitchEvent extends Setting {
    public boolean testState;
    /**
     * Defaults to true so the no-argument event moves forward, while testState stays false.
     */
    public boolean next = true;

    public RestSwitchEvent() {
    }

    public RestSwitchEvent(boolean testState, boolean next) {
        this.testState = testState;
        this.next = next;
    }
}
