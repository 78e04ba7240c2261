package target;

import android.graphics.drawable.Drawable;

import app.util3.LifecycleListener;
import request.Request;
import transition.Transition;

public interface Target<R> extends LifecycleListener {
    void getSize(SizeReadyCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadFailed(Drawable errorDrawable);

    void removeCallback(SizeReadyCallback cb);

    Request getRequest();

    void onLoadCleared(Drawable placeholder);

    void setRequest(Request request);
}
