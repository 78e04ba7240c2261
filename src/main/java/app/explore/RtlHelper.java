package app.explore;

import android.content.Context;
import android.view.View;

/** Layout-direction checks for the explore views. */
public class RtlHelper {
    /**
     * A single shared instance is enough because the class holds no state.
     */
    public static final RtlHelper INSTANCE = new RtlHelper();

    /** True when the screen lays out left to right. */
    public boolean R(Context context) {
        // Only LAYOUT_DIRECTION_LTR gives true, so an RTL configuration gives false.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }
}
