/*
 * Shows recent workouts in a RecyclerView and lets a long press delete one after confirmation.
 * Loading runs through WeakCallbacks: initData launches RecentDataLoadAction, which reads the
 * repository and then runs RecentListSetupAction only while the fragment is alive. A
 * daily_history_refresh event launches RecentNewWorkoutLoadAction, which compares the newest
 * stored record with the first one shown. These actions share recentWorkouts and recentAdapter,
 * read through companion accessors that throw while either field is still null.
 */
package app.workouthistory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.base.BaseFragment
import app.workout.stats.RecentWorkoutRepository
import app.dialog.ConfirmDeleteDialog
import async.WeakCallbacks
import async.WeakHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.db.RecentWorkoutDao
import coach.leap.fitness.home.workout.training.R

class RecentWorkoutsFragment : BaseFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Set by the load actions and null until the first load finishes, so getRecentWorkouts throws
     * if it is called earlier.
     */
    var recentWorkouts: MutableList<RecentWorkout>? = null
    /**
     * Created by RecentListSetupAction; getRecentAdapter throws until that has run.
     */
    var recentAdapter: RecentAdapter? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_workout_recent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStarted() {}
    /**
     * Sets a vertical LinearLayoutManager and then loads in the background. The RecyclerView is
     * passed along so that RecentListSetupAction can attach the adapter to it. Nothing loads if
     * the view is missing.
     */
    override fun initData() {
        getRootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(hostActivity)
            WeakCallbacks.launchAsync(this@RecentWorkoutsFragment, null, RecentDataLoadAction(this@RecentWorkoutsFragment, this) as (WeakHolder<Any>) -> Unit)
        }
    }

    /**
     * Subscribes to the one event that onEventReceived turns into a refresh check.
     */
    override fun getEventNames(): Array<String> {
        return arrayOf("daily_history_refresh")
    }

    override fun onEventReceived(event: String, vararg args: Any) {
        if (event == "daily_history_refresh") {
            // Other events are ignored; the check runs in the background and touches the view only
            // through runIfAlive.
            WeakCallbacks.launchAsync(this, null, RecentNewWorkoutLoadAction(this) as (WeakHolder<Any>) -> Unit)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val workout = getRecentAdapter(this).getItem(position)
        if (workout != null) {
            val hostActivity = hostActivity
            if (hostActivity is WorkoutDataDetailActivity) {
                val workoutId: Long = workout.workoutId
                val day = workout.day
            }
        }
    }

    /**
     * Dims the pressed row to half opacity and asks for confirmation, and both confirm and cancel
     * restore full opacity. Every path returns true, so the long press is always consumed.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val workout = getRecentAdapter(this).getItem(position)
        if (workout != null) {
            workout.let {
                view.alpha = 0.5f
                ConfirmDeleteDialog(activity!!).show(view, object : ConfirmDeleteDialog.DeleteConfirmListener {
                    override fun onConfirm() {
                        // The entry leaves the in-memory list by its click position before the
                        // database is touched; notifyDataSetChanged redraws afterwards.
                        getRecentWorkouts(this@RecentWorkoutsFragment).removeAt(position)
                        val workoutId: Long = workout.workoutId
                        // the stored record is only marked as deleted
                        val session = RecentWorkoutRepository.daoSession
                        // Without a session or a stored row, the list entry is still removed but
                        // nothing is written.
                        if (session != null) {
                            val stored = session.recentWorkoutDao.load(workoutId)
                            if (stored != null) {
                                // The flag keeps the IsDeleted == false query in
                                // RecentNewWorkoutLoadAction from returning this record; lastTime
                                // is set to now and workedCount to 0.
                                stored.setIsDeleted(true)
                                stored.setLastTime(System.currentTimeMillis())
                                stored.setWorkedCount(0)
                                RecentWorkoutRepository.daoSession!!.recentWorkoutDao.update(stored)
                            }
                        }
                        if (hostActivity is WorkoutDataDetailActivity) {
                            val detailActivity = hostActivity as WorkoutDataDetailActivity
                            getRecentAdapter(this@RecentWorkoutsFragment)
                        }
                        getRecentAdapter(this@RecentWorkoutsFragment).notifyDataSetChanged()
                        view.alpha = 1f
                        // Logs one analytics event for each confirmed delete.
                        Analytics.logEvent(activity, "count_workout_rec_delete", "")
                    }

                    override fun onCancel() {
                        view.alpha = 1f
                    }
                })
                return true
            }
        }
        return true
    }

    companion object {
        /**
         * Non-null access to recentWorkouts; throws UninitializedPropertyAccessException while the
         * load has not yet set it.
         */
        fun getRecentWorkouts(f: RecentWorkoutsFragment): MutableList<RecentWorkout> {
            return f.recentWorkouts ?: throw UninitializedPropertyAccessException("lateinit property mDataList has not been initialized")
        }

        /**
         * Non-null access to recentAdapter; throws UninitializedPropertyAccessException until
         * RecentListSetupAction has created it.
         */
        fun getRecentAdapter(f: RecentWorkoutsFragment): RecentAdapter {
            return f.recentAdapter ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized")
        }
    }
}

/**
 * Background step of initData: stores the repository's recent workouts on the fragment, then
 * builds the list only if the fragment is still alive.
 */
internal class RecentDataLoadAction(val fragment: RecentWorkoutsFragment, val recyclerView: RecyclerView) :
    (WeakHolder<RecentWorkoutsFragment>) -> Unit {
    override fun invoke(asyncContext: WeakHolder<RecentWorkoutsFragment>) {
        fragment.recentWorkouts = RecentWorkoutRepository.getRecentWorkouts()
        WeakCallbacks.runIfAlive(asyncContext, RecentListSetupAction(this))
    }
}

/**
 * Refresh check for daily_history_refresh: queries the single newest non-deleted record by
 * lastTime and chooses between a redraw and a full reload.
 */
internal class RecentNewWorkoutLoadAction(val fragment: RecentWorkoutsFragment) :
    (WeakHolder<RecentWorkoutsFragment>) -> Unit {
    override fun invoke(asyncContext: WeakHolder<RecentWorkoutsFragment>) {
        val latestList = RecentWorkoutRepository.daoSession!!.recentWorkoutDao.queryBuilder()
            .where(RecentWorkoutDao.Properties.IsDeleted.eq(false))
            .orderDesc(RecentWorkoutDao.Properties.LastTime)
            .limit(1)
            .list()
        // If no record is stored, nothing happens and the shown list stays as it is.
        val latest: RecentWorkout? = if (latestList.size > 0) latestList[0] else null
        if (latest != null) {
            // reload the list only when the newest record differs from the shown one
            if (RecentWorkoutsFragment.getRecentWorkouts(fragment).firstOrNull()?.lastTime == latest.lastTime) {
                // Equal lastTime values, for example 1000 and 1000, mean the list is current, so
                // only a redraw runs; a different value reloads the list.
                WeakCallbacks.runIfAlive(asyncContext, AdapterNotifyAction(this))
            } else {
                fragment.recentWorkouts = RecentWorkoutRepository.getRecentWorkouts()
                WeakCallbacks.runIfAlive(asyncContext, RecentDataResetAction(this))
            }
        }
    }
}
