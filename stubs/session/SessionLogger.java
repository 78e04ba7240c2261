// Stands for the session logger of Firebase's internals (not served by the registry), named by
// app.splash.CallbackAdapter: it keeps the sessions handed to it in memory.
package session;

import java.util.ArrayList;
import java.util.List;

public class SessionLogger {
    public static final SessionLogger instance = new SessionLogger();

    private final List<SessionController> logged = new ArrayList<>();

    public synchronized void log(SessionController controller) {
        logged.add(controller);
    }

    public synchronized int count() {
        return logged.size();
    }
}
