package guide.lib.core.widget.pager;

/** One step of a downloaded vendor guide: its number, its tip (HTML) and the path of its picture. */
public class GuidePage {
    public final int step;
    public final String tip;
    public final String image;

    /**
     * image is a file path, the form that GuidePagerHolder.ImageLoadThread decodes.
     */
    public GuidePage(int step, String tip, String image) {
        this.step = step;
        this.tip = tip;
        this.image = image;
    }
}
