/*
 * Subclass of g_2 that declares only a listener for position-based click and like events.
 */
package app.sheets;

import androidx.fragment.app.g_2;

public class LikeFragment extends g_2 {

    public interface LikeListener {
        void onClick(int pos);
        void onLiked(int pos, int likes);
    }
}
