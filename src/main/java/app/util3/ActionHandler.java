package app.util3;

/** Runs or drops {@link Action}s. */
public interface ActionHandler {
    /**
     * Drops the action without running it.
     */
    void dismiss(Action action);

    /**
     * Runs the action.
     */
    void perform(Action action);
}
