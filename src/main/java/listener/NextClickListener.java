package listener;

import android.view.View;

import app.lp.common.guide.PermissionGuideActivity;

/** The permission guide's "next" button: one step on. */
public class NextClickListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;

    public NextClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No upper bound is checked here, because ViewPager clamps an item past the last page to
        // the last one.
        if (activity.viewPager != null) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        }
    }
}
