// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// a listener of the sessions of a controller; ended types leave its active and pending sets under the controller's lock.
package app.session;

import java.util.HashSet;
import java.util.Set;

public class SessionListener {
    public static class Controller {
        public final Object lock = new Object();
    }

    public final Controller controller;
    public final Set<Object> active = new HashSet<>();
    public final Set<Object> pending = new HashSet<>();

    public SessionListener(Controller controller) {
        this.controller = controller;
    }
}
