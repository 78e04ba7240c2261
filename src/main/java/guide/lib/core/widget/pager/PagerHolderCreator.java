package guide.lib.core.widget.pager;

/** Makes the holder of each new page of a guide pager. */
public interface PagerHolderCreator {
    PagerHolder createHolder();
}
