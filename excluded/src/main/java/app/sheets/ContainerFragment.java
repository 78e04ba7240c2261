/*
 * Subclass of g_2 that declares only a callback receiving a ViewGroup.
 */
package app.sheets;

import android.view.ViewGroup;

import androidx.fragment.app.g_2;

public final class ContainerFragment extends g_2 {

    public interface ContainerCallback {
        void onContainerReady(ViewGroup container);
    }
}
