package listener;

import android.view.View;

import app.lp.common.guide.PermissionGuideActivity;

/** The permission guide's "previous" arrow: one step back. */
public class BackClickListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;

    public BackClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click stops at the first step. With no viewPager it does nothing.
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() > 0) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
        }
    }
}
