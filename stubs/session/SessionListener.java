// Stands for a callback of Firebase's session internals (not served by the registry), named by
// app.splash.CallbackAdapter: hands a session result to a success listener.
package session;

public class SessionListener {
    public interface Callback {
        void applyResult(Object listener, Object value);
    }
}
