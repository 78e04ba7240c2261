/*
 * Passes the adapter's load-more request to HistoryFragment.loadMoreData, using the fragment
 * reached through the owning setup action's holder.
 */
package app.workouthistory

import com.chad.library.adapter.base.BaseQuickAdapter

internal class HistoryLoadMoreListener(private val owner: HistorySetupAction) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        HistoryFragment.loadMoreData(owner.holder.fragment)
    }
}
