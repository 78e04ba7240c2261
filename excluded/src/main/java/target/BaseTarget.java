package target;

import android.graphics.drawable.Drawable;

import request.ImageRequest;
import request.Request;
import util.Util;

public abstract class BaseTarget<T> implements Target<T> {

    public Request request;

    public final int width;

    public final int height;

    // Integer.MIN_VALUE stands for the original size in both dimensions.
    public BaseTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        ((ImageRequest) cb).onSizeReady(this.width, this.height);
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void onDestroy() {
    }

}
