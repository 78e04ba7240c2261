/*
 * Starts LoadWeekWorkoutsAction in the background when the list-style history adapter asks for
 * more. The fragment reached through the owning ListSetupAction must be non-null.
 */
package app.workouthistory

import async.WeakCallbacks
import async.WeakHolder
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ListLoadMoreListener(private val owner: ListSetupAction) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val fragment = owner.holder.fragment!!
        WeakCallbacks.launchAsync(fragment, null, LoadWeekWorkoutsAction(fragment) as (WeakHolder<Any>) -> Unit)
    }
}
