// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// the objects still held by running sessions; release forgets one.
package app.tracking;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class ReferenceTracker {
    public static final ReferenceTracker INSTANCE = new ReferenceTracker();

    private final Set<Object> held = Collections.newSetFromMap(new IdentityHashMap<>());

    public synchronized void hold(Object reference) {
        held.add(reference);
    }

    public synchronized void release(Object reference) {
        held.remove(reference);
    }
}
