package app.common.support.tools.util;

import android.content.Context;

/** Sizes of the system bars. */
public class DpUtils {
    /** The status bar height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // A null context gives 0, the same as a height the system does not report.
        if (context == null) {
            return 0;
        }
        // getIdentifier returns 0 when the framework has no such dimen.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
