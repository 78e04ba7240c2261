package guide.lib.core.widget.pager;

/** The views of one page of a guide pager. */
public interface PagerHolder {
}
