package listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.lp.common.guide.PermissionGuideActivity;

/**
 * The permission guide's step pager: the first step hides "previous", the last one swaps "next"
 * for the setup button.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final PermissionGuideActivity activity;
    public final View previousButton;
    public final View space1;
    public final View space2;
    public final View setupButton;
    public final View nextButton;

    public PageChangeListener(PermissionGuideActivity activity, View previousButton, View space1, View space2,
                              View setupButton, View nextButton) {
        this.activity = activity;
        this.previousButton = previousButton;
        this.space1 = space1;
        this.space2 = space2;
        this.setupButton = setupButton;
        this.nextButton = nextButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With a single page, position 0 is both first and last, so previous hides and setup
        // shows.
        boolean first = position == 0;
        // Without an adapter no page counts as last, and next stays shown.
        boolean last = activity.viewPager.getAdapter() != null && position == activity.viewPager.getAdapter().getCount() - 1;
        previousButton.setVisibility(first ? View.GONE : View.VISIBLE);
        // space1 shows only while previous is hidden, and space2 only while next is hidden.
        space1.setVisibility(first ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        setupButton.setVisibility(last ? View.VISIBLE : View.GONE);
        space2.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
