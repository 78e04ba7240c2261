/*
 * Links a main-screen fragment to its host through a listener interface, so the fragment can ask
 * the host to check a navigation item or open a drawer. The listener is taken from the context in
 * onAttach when that context implements the interface, and it is cleared in onDetach. Between
 * those two calls the fragment forwards to the host; at other times the forwarding calls do
 * nothing.
 */
package androidx.appcompat.ui.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import coach.leap.fitness.home.workout.training.R;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseMainFragment extends WorkoutSupportFragment implements ISupportFragment {

    public OnFragmentOperateListener mFragmentOperateListener;

    /**
     * Does nothing when no listener is set, for example before attach or after detach.
     */
    public final void checkedNavItem(int itemId) {
        OnFragmentOperateListener listener = this.mFragmentOperateListener;
        if (listener != null) {
            listener.checkedNavItem(itemId);
        }

    }

    public final OnFragmentOperateListener getMFragmentOperateListener() {
        return this.mFragmentOperateListener;
    }

    public final void initToolbarNav() {
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_nav);
        }

        toolbar = this.getToolbar();
        if (toolbar != null) {
            // The listener is read through the getter on each click rather than captured here, so
            // a click after detach does nothing instead of reaching a stale host.
            toolbar.setNavigationOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    OnFragmentOperateListener listener = BaseMainFragment.this.getMFragmentOperateListener();
                    if (listener != null) {
                        listener.onOpenDrawer();
                    }

                }
            }));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves in place any listener set through
        // the setter.
        if (context instanceof OnFragmentOperateListener) {
            this.mFragmentOperateListener = (BaseMainFragment.OnFragmentOperateListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mFragmentOperateListener = null;
    }

    public final void setMFragmentOperateListener(@Nullable BaseMainFragment.OnFragmentOperateListener listener) {
        this.mFragmentOperateListener = listener;
    }

    public interface OnFragmentOperateListener {

        void checkedNavItem(int itemId);

        void onOpenDrawer();
    }
}
