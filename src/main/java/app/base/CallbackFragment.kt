/*
 * Fragment that keeps its context as callbacks when that context implements the Callbacks
 * interface, and leaves it null otherwise. It also makes the view-destroyed hook empty.
 */
package app.base

import android.content.Context

abstract class CallbackFragment : SwipeBackFragment() {
    protected var callbacks: Callbacks? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callbacks) {
            callbacks = context
        }
    }

    override fun onViewDestroyed() {}
    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    override fun onDetach() {
        super.onDetach()
    }

    interface Callbacks {
    }
}
