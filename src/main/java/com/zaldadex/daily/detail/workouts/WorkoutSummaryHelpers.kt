package com.zaldadex.daily.detail.workouts

import android.view.View
import app.workout.stats.RecentWorkoutRepository
import async.WeakCallbacks
import async.WeakHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.detail.workouts.adapter.SummaryAdapter
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

/** The first page of the summary: the latest 5 weeks that have workouts. */
class WeekInfosInitializer : () -> List<WeekWorkoutsInfo> {
    /**
     * The same query as SummaryRefreshTask, so a refresh shows the same first page.
     */
    override fun invoke(): List<WeekWorkoutsInfo> = RecentWorkoutRepository.getWorkoutsByWeek(null, 5)

    companion object {
        @JvmField
        val INSTANCE = WeekInfosInitializer()
    }
}

/**
 * The summary adapter over the fragment's own week list, so the weeks loadMore appends are the
 * ones it reads the last week from.
 */
class SummaryAdapterInitializer(private val fragment: WorkoutSummaryFragment) : () -> SummaryAdapter {
    /**
     * The cast fails unless weekInfos is a MutableList; the adapter holds that same list.
     */
    override fun invoke(): SummaryAdapter = SummaryAdapter(fragment.weekInfos as MutableList<WeekWorkoutsInfo>)
}

/** Loads the next 5 weeks when the list reaches its end. */
class SummaryLoadMoreListener(private val fragment: WorkoutSummaryFragment) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        fragment.loadMore()
    }
}

/** "Start your first workout" on the empty summary: back to the plan (the host's onDataRefresh). */
class SummaryEmptyStartClickListener(private val fragment: WorkoutSummaryFragment) : View.OnClickListener {
    /**
     * Nothing happens when the fragment is detached or hosted elsewhere.
     */
    override fun onClick(v: View?) {
        (fragment.activity as? WorkoutDataDetailActivity)?.onDataRefresh()
    }
}

/** On "daily_summary_refresh" (a workout deleted): reloads the first page in the background and shows it. */
class SummaryRefreshTask(private val fragment: WorkoutSummaryFragment) : (WeakHolder<WorkoutSummaryFragment>) -> Unit {
    override fun invoke(holder: WeakHolder<WorkoutSummaryFragment>) {
        // Runs on the caller's thread, before the fragment is checked, so the result is dropped if
        // the fragment is gone.
        val list = RecentWorkoutRepository.getWorkoutsByWeek(null, 5)
        WeakCallbacks.runIfAlive(holder) { f ->
            val weeks = f.weekInfos as MutableList<WeekWorkoutsInfo>
            // The list is emptied and refilled rather than replaced, as the adapter holds this
            // instance.
            weeks.clear()
            weeks.addAll(list)
            // The whole first page may change, so every row is redrawn.
            f.summaryAdapter.notifyDataSetChanged()
        }
    }
}
