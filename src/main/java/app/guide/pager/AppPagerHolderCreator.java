package app.guide.pager;

import guide.lib.core.widget.pager.GuidePagerHolder;
import guide.lib.core.widget.pager.PagerHolder;
import guide.lib.core.widget.pager.PagerHolderCreator;

/** Gives each page of the permission guide's step pager a fresh holder. */
public class AppPagerHolderCreator implements PagerHolderCreator {
    @Override
    public PagerHolder createHolder() {
        // Each call returns a new holder, so no holder is shared between pages.
        return new GuidePagerHolder();
    }
}
