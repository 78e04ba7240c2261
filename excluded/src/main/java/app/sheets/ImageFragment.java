/*
 * Subclass of g_2 that declares only a listener for tap, long-press and dismiss events on an
 * ImageView.
 */
package app.sheets;

import android.widget.ImageView;

import androidx.fragment.app.g_2;

public final class ImageFragment extends g_2 {

    public interface ImageActionListener {
        void onImageTapped(ImageView image);
        void onImageLongPressed(ImageView image);
        void onImageDismissed();
    }
}
