// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// Firebase components' LazySet: a set filled from providers; providers added before it is built wait in pending.
package app.component;

import java.util.HashSet;
import java.util.Set;

import app.inject.Provider;

public class LazySet {
    /** The built values; null until the set is built. */
    public Set<Object> values;
    public final Set<Provider> pending = new HashSet<>();

    /** Builds the set from the waiting providers (once). */
    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (Provider provider : pending) {
                values.add(provider.get());
            }
            pending.clear();
        }
        return values;
    }
}
