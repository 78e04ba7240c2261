package target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ImageViewTarget<Bitmap> {

    public ImageViewBitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    public void showResource(Bitmap resource) {
        ((ImageView) this.view).setImageBitmap(resource);
    }
}
