package app.device;

/**
 * Downloads and unpacks the background-permission guide pages.
 */
public class GuideDownloader {

    /** Told how a guide download went. */
    public interface GuideCallback {
    }
}
