/*
 * Shows a list of recent workouts and lets the user open one or ask to delete it. Loading and
 * refresh both go through g_2.a, each with a task object built around this fragment. Item clicks
 * reach the host only when it is a WorkoutDataDetailActivity, and a long press opens a DeletePop
 * for that row.
 */
package com.zaldadex.daily.detail.workouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.daily.view.DeletePop
import com.zaldadex.workout.data.model.RecentWorkout
import r.b.a.g_2

class WorkoutRecentFragment : WorkoutSupportFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {

  /**
   * Nothing in this class assigns these, so reading either before it is set throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mDataList: List<RecentWorkout>
  lateinit var mAdapter: RecentAdapter

  override fun getLayout(): Int {
    return R.layout.fragment_workout_recent;
  }

  override fun initView() {
    // The block runs only when the layout contains the recyclerView id, and the layout manager is
    // set before loading starts.
    rootView.findViewById<RecyclerView>(R.id.recyclerView)?.let {
      it.layoutManager = LinearLayoutManager(mActivity)

      g_2.a(this, null, RecentWorkoutsLoader(this@WorkoutRecentFragment, it), 1)
    }
  }

  override fun listEvents() = arrayOf("daily_history_refresh")
  override fun onEvent(event: String, vararg args: Any) {
    // This is the only event listed, and its args are ignored.
    if (event == "daily_history_refresh") {
      g_2.a(this, null, RecentRefreshTask(this@WorkoutRecentFragment), 1)
    }
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    val item = this.mAdapter.getItem(position)

    // A null item, such as one for a position outside the data, makes the click do nothing.
    item?.let {
      val mAct = mActivity
      // Clicks are dropped under any other host; the workout opens before the activity hears of
      // the click.
      if (mAct is WorkoutDataDetailActivity) {
        mAct.openWorkout(it.workoutId, it.day, true)
        mAct.onRecentWorkoutClick(it)
      }
    }
  }

  override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
    val item = this.mAdapter.getItem(position)
    item?.let {
      // The row is dimmed to half opacity while the popup is shown; the callback gets the
      // position, item and view.
      view.alpha = 0.5f
      // activity!! throws if the fragment is no longer attached.
      DeletePop(activity!!).showAtAnchor(view, DeletePopCallback(this, position, it, view))

      return true
    }

    // Both paths return true, so the long press is consumed even when there is no item.
    return true
  }

  fun createAdapter(dataList: List<RecentWorkout>): RecentAdapter {
    val mAct = mActivity
    // This host builds the adapter from dataList.
    if (mAct is WorkoutDataDetailActivity) {
      return mAct.createRecentAdapter(dataList)
    }

    return RecentAdapter(this.mDataList)
  }

  // Placeholder the adapter shows while there are no recent workouts
  fun initEmptyView() {
    val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_workout_recent_empty_view,
        rootView.findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false)
    // mAdapter must already be assigned. The view is inflated against the RecyclerView for its
    // layout params but not attached, because the adapter places it.
    mAdapter.setEmptyView(emptyView)
    emptyView.findViewById<TextView>(R.id.btnStartFirstWorkout).setOnClickListener(EmptyStartClickListener(this))
  }

}
