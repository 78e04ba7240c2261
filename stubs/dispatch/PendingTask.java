// Stand-in for kotlinx.coroutines.DispatchedTask (internal in kotlinx-coroutines, its members are
// not callable from Java) that the shrinker merged into AppUtils. Only the members the app's code uses.
package dispatch;

/** A task that resumes a continuation with the state it takes. */
public abstract class PendingTask {

    /** A state that holds a failure instead of a value. */
    public static final class Failure {
        public final Throwable cause;

        public Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    /** Takes the state to resume with: a value, or a {@link Failure}. */
    public abstract Object takeState();

    /** The failure the state holds, or null when it holds a value. */
    public Throwable getExceptionalResult(Object state) {
        return state instanceof Failure ? ((Failure) state).cause : null;
    }

    /** The value the state holds. */
    public Object getSuccessfulResult(Object state) {
        return state;
    }
}
