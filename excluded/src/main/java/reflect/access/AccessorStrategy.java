package reflect.access;

import com.google.gson.internal.h;

import java.lang.reflect.AccessibleObject;

public abstract class AccessorStrategy {
    public static final AccessorStrategy strategy
            = h.a  < 9 ? new LegacyAccessor() : new WorkoutTag();

    public abstract void makeAccessible(AccessibleObject ao);
}
