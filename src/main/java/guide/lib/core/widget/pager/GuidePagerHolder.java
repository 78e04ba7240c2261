package guide.lib.core.widget.pager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one guide step page: its container, picture, step number and tip. */
public class GuidePagerHolder implements PagerHolder {
    public ViewGroup container;
    public ImageView imageView;
    public TextView stepView;
    public TextView tipView;

    /** Decodes a step's picture from its file off the main thread and shows it in the page. */
    public static class ImageLoadThread extends Thread {
        public final ImageView imageView;
        public final String path;

        public ImageLoadThread(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        public void run() {
            // decodeFile returns null for a missing or undecodable file, and the page then keeps
            // its current picture.
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null && imageView != null) {
                // Views may only be touched on the main thread, so the bitmap is handed over
                // through post.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }
}
