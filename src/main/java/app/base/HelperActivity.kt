/*
 * Activity that subscribes a weak wrapper of itself to the EventBus in onCreate and unsubscribes
 * it in onDestroy. The lazy wrapper makes both calls use one instance.
 */
package app.base

import android.os.Bundle
import eventbus.EventBus
import eventbus.EventListener
import eventbus.WeakEventListener

abstract class HelperActivity : BaseToolbarActivity(), EventListener {
    private val helper by lazy { WeakEventListener(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().subscribe(this.helper)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unsubscribe(this.helper)
    }
}
