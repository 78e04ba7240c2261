package app.util3;

/** A deferred piece of work handed to an {@link ActionHandler}. */
public interface Action {
    /**
     * Takes and returns nothing, so results go through captured state.
     */
    void run();
}
