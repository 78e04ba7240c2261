package androidx.appcompat.widget;

import com.google.gson.internal.g_2;

/** A shrunk string-building helper: appends a value, then a hidden separator. */
public final class u0_2 {
    private u0_2() {
    }

    public static StringBuilder g(StringBuilder builder, String value, String data, String key) {
        // Returns the same builder, so calls can be chained.
        return builder.append(value).append(g_2.c(data, key));
    }
}
