/*
 * Fragment that subscribes a weak wrapper of itself to the EventBus in onCreate and unsubscribes
 * it in onDestroy. The lazy property keeps one instance for both calls, and view teardown calls
 * onViewDestroyed.
 */
package app.base

import android.os.Bundle
import eventbus.EventBus
import eventbus.EventListener
import eventbus.WeakEventListener

abstract class HelperFragment : BaseToolbarFragment(), EventListener {
    private val helper by lazy { WeakEventListener(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().subscribe(this.helper)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unsubscribe(this.helper)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }
}
