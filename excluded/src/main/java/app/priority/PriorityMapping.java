package app.priority;

import android.util.SparseArray;

import app.base.StringFormat;
import e8.Priority;

import java.util.HashMap;

public final class PriorityMapping {
    /**
     * Priority to value.
     */
    public static HashMap<Priority, Integer> idByPriority = new HashMap<>();

    /**
     * Value to Priority.
     */
    public static SparseArray<Priority> priorityById = new SparseArray<>();

    static {
        idByPriority.put(Priority.DEFAULT, 0);
        idByPriority.put(Priority.VERY_LOW, 1);
        idByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : idByPriority.keySet()) {
            priorityById.append(idByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = idByPriority.get(priority);
        if (value == null) throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);

        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityById.get(value);
        if (priority == null) throw new IllegalArgumentException(StringFormat.format("Unknown Priority for value ", value));

        return priority;
    }
}
