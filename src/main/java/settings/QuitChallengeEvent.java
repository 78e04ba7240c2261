package settings;

/** A challenge ends: status 1 finished, 2 stopped with the time kept, other values closed. */
public class QuitChallengeEvent extends Setting {
    /**
     * Any value other than 1 or 2 counts as closed; nothing checks the range.
     */
    public int status;

    public QuitChallengeEvent(int status) {
        this.status = status;
    }
}
