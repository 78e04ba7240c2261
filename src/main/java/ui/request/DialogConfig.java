package ui.request;

import app.device.GuideDownloader;

public class DialogConfig {
    public String message;
    public boolean cancelable;
    public DialogCallback callback;
    public GuideDownloader.GuideCallback action;
    public int requestCode;

    public interface DialogCallback {}
}
