/*
 * Lists workouts grouped by week and pages in up to five more weeks at a time. weekInfos and
 * summaryAdapter are built lazily on first use, so initView creates both. The adapter gets an
 * empty-state view titled with the current month. A daily_summary_refresh event starts a
 * SummaryRefreshTask through WeakCallbacks.launchAsync.
 */
package com.zaldadex.daily.detail.workouts

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.adapter.SummaryAdapter
import app.util3.ArgChecks
import app.workout.stats.RecentWorkoutRepository
import async.WeakCallbacks
import async.WeakHolder
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

class WorkoutSummaryFragment : WorkoutSupportFragment() {

  val weekInfos: List<WeekWorkoutsInfo> by lazy(WeekInfosInitializer.INSTANCE)

  val summaryAdapter: SummaryAdapter by lazy(SummaryAdapterInitializer(this@WorkoutSummaryFragment))


  override fun getLayout(): Int {
    return R.layout.fragment_workout_summary
  }

  override fun initView() {
    rootView.findViewById<RecyclerView>(R.id.recyclerView)?.let {
      it.layoutManager = LinearLayoutManager(mActivity)
      // Paging is enabled only when the first load has at least five weeks, the same size as a
      // loadMore page, so loadMore never indexes an empty weekInfos.
      if (weekInfos.size >= 5) {
        summaryAdapter.setEnableLoadMore(true)
        summaryAdapter.setOnLoadMoreListener(SummaryLoadMoreListener(this@WorkoutSummaryFragment), it)
      }
      it.adapter = summaryAdapter

      val emptyView = layoutInflater.inflate(R.layout.layout_workout_summary_empty_view,
          rootView.findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false)
      // The title is formatted from the current time, so it names the month at the moment the view
      // is built.
      emptyView.findViewById<TextView>(R.id.tvMonthTitle).text =
        ArgChecks.formatMonthTitle(System.currentTimeMillis(), false, 1)

      // The adapter shows this view whenever its data is empty.
      summaryAdapter.setEmptyView(emptyView)
      emptyView.findViewById<TextView>(R.id.btnStartFirstWorkout).setOnClickListener(
          SummaryEmptyStartClickListener(this@WorkoutSummaryFragment))
    }
  }


  override fun listEvents() = arrayOf("daily_summary_refresh")
  override fun onEvent(event: String, vararg args: Any) {
    if (event == "daily_summary_refresh") {
      WeakCallbacks.launchAsync(this, null, SummaryRefreshTask(this@WorkoutSummaryFragment) as (WeakHolder<Any>) -> Unit)
    }
  }

  // Appends the next page of weeks after the last loaded one
  fun loadMore() {
    // Pages from the last entry in weekInfos; what the adapter appends is not added to weekInfos
    // here.
    val list = RecentWorkoutRepository.getWorkoutsByWeek(weekInfos[weekInfos.size - 1], 5)
    if (list.size > 0) {
      summaryAdapter.addData(list)
      summaryAdapter.loadMoreComplete()
    } else {
      // An empty page ends paging, and true hides the load-more footer instead of showing an end
      // message.
      summaryAdapter.loadMoreEnd(true)
    }
  }

}
