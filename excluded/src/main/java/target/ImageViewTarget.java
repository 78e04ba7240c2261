package target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

    public Animatable animatable;

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    public abstract void showResource(Z resource);

    @Override
    public void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setResource(null);
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        setResource(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setResource(null);
        ((ImageView) this.view).setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.sizeTracker.clear();
        if (this.animatable != null) {
            this.animatable.stop();
        }
        setResource(null);
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    public final void setResource(Z resource) {
        showResource(resource);
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }
}
