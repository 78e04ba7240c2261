package reflect.access;

import java.lang.reflect.AccessibleObject;

/**
 * Access strategy that makes members accessible through setAccessible.
 */
public final class LegacyAccessor extends AccessorStrategy {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
