/*
 * Answers a load-more request on the calendar history list by starting LoadWeekWorkoutsAction
 * through WeakCallbacks.launchAsync, bound to the fragment. The holder's fragment must be
 * non-null, or the !! throws.
 */
package app.workouthistory

import async.WeakCallbacks
import async.WeakHolder
import com.chad.library.adapter.base.BaseQuickAdapter

internal class CalendarLoadMoreListener(private val owner: CalendarSetupAction2) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val fragment = owner.holder.fragment!!
        WeakCallbacks.launchAsync(fragment, null, LoadWeekWorkoutsAction(fragment) as (WeakHolder<Any>) -> Unit)
    }
}
