package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {

    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void showResource(Drawable resource) {
        ((ImageView) this.view).setImageDrawable(resource);
    }
}
