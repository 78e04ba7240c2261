package android.support.v4.media.session;

import android.content.Context;

import com.google.gson.internal.g_2;

/** Merged helper (shrunk name): c(data, key, context, context, dp) is dp to whole pixels; the hidden string is only a null-check label. */
public final class b_2 {
    private b_2() {
    }

    public static int c(String data, String key, Context checked, Context context, float dp) {
        // Called only for its null check; the returned value is ignored.
        g_2.c(data, key);
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1.3 dp at
        // density 2.0 gives 2.6 + 0.5 = 3.1, so 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
