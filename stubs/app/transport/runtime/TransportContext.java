// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's TransportContext: the backend and the priority events go with.
package app.transport.runtime;

import app.transport.Priority;

public class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, priority);
    }
}
