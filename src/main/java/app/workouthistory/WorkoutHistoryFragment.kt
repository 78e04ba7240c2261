/*
 * Shows a week-grouped list of workouts and a calendar that marks workout days. initData and the
 * "daily_history_refresh" event read weeks from RecentWorkoutRepository inside
 * WeakCallbacks.launchAsync, keep them in mOriginalDataList and flatten them through buildItems
 * into mDataList. They then pass follow-up actions to WeakCallbacks.runIfAlive. A long press
 * removes a workout row from mDataList, flags the stored workout deleted and rebuilds the calendar
 * marks. refreshCalendar reads distinct workout dates newest first and hands them, with a map of
 * marked dates, to CalendarSetupAction.
 */
package app.workouthistory

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SwipeBackFragment
import app.workout.stats.RecentWorkoutRepository
import app.dialog.ConfirmDeleteDialog
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import app.util.DensityUtils
import async.WeakCallbacks
import calendar.CalendarDate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import app.workout.list.BaseMultiItem
import app.workout.list.WorkoutItem
import app.workout.list.WorkoutsInfoItem
import app.workout.list.YearMonthItem
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.db.WorkoutDao
import eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as both item click and long-click listener; both handlers react only to rows of item type
 * 0 or 3 and cast those to WorkoutItem.
 */
class WorkoutHistoryFragment: SwipeBackFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * These accessors expose the private lists; reading either before a load assigns it throws
         * UninitializedPropertyAccessException, since both are lateinit.
         */
        fun getDataList(f: WorkoutHistoryFragment): MutableList<BaseMultiItem> = f.mDataList

        fun getOriginalDataList(f: WorkoutHistoryFragment): MutableList<WeekWorkoutsInfo> = f.mOriginalDataList

        fun buildItems(f: WorkoutHistoryFragment, list: List<WeekWorkoutsInfo>): MutableList<BaseMultiItem> = f.buildItems(list)
    }

    /**
     * Weeks as the repository returned them; onEvent compares against its first workout and
     * replaces it on reload.
     */
    private lateinit var mOriginalDataList : MutableList<WeekWorkoutsInfo>
    /**
     * Flat rows built from mOriginalDataList by buildItems; the long-press delete edits this list
     * in place by position.
     */
    private lateinit var mDataList: MutableList<BaseMultiItem>
    /**
     * Built on first access from the list mDataList holds at that moment, so mDataList must be
     * assigned before getAdapter() is first called. A WorkoutDataDetailActivity host supplies the
     * adapter; later reassignments of the field are not passed to it by this property.
     */
    private val historyAdapter: HistoryMultiAdapter by lazy {
        val list = mDataList
        val activity = hostActivity
        if (activity is WorkoutDataDetailActivity) {
            activity.createHistoryAdapter(list)
        } else {
            HistoryMultiAdapter(mDataList)
        }

    }
    /**
     * Passed to refreshCalendar after a delete; while it is null that call returns without
     * touching the calendar.
     */
    var rootView2:View? = null

    override fun getLayoutResId(): Int {
       return coach.leap.fitness.home.workout.training.R.layout.fragment_workout_history
    }

    override fun onStarted() {

    }

    /**
     * The repository read and buildItems run inside the launchAsync block. The resulting action,
     * holding this fragment and its RecyclerView, is then handed to runIfAlive.
     */
    override fun initData() {
        val layoutManager = LinearLayoutManager(hostActivity)
        val recyclerView = getRootView.findViewById<RecyclerView>(coach.leap.fitness.home.workout.training.R.id.recyclerView)
        recyclerView?.apply {
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            WeakCallbacks.launchAsync(this@WorkoutHistoryFragment, null) { holder ->
                mOriginalDataList = RecentWorkoutRepository.getWeekWorkoutsWithDetails(null,30)
                mDataList = buildItems(mOriginalDataList)
                WeakCallbacks.runIfAlive(holder, CalendarSetupAction2(HistoryListHolder(this@WorkoutHistoryFragment, this)) as (Any) -> Unit) }
        }
    }

    /**
     * Only "daily_history_refresh" is handled, matching getEventNames. When getLatestWorkout
     * returns null the let block is skipped and nothing is refreshed.
     */
    override fun onEvent(event: String, vararg args: Any) {
        if (event == "daily_history_refresh"){
            WeakCallbacks.launchAsync(this, null) { holder ->
                RecentWorkoutRepository.getLatestWorkout()?.let {
                    // New rows are skipped when the latest stored workout ends at the same time as
                    // the newest item already loaded. If the initial load has not finished or
                    // returned no workout, the list is reloaded.
                    val latestLoaded = if (this@WorkoutHistoryFragment::mOriginalDataList.isInitialized)
                        mOriginalDataList.firstOrNull()?.workouts?.firstOrNull() else null
                    // latestLoaded is the first workout of the first loaded week. Only endTime is
                    // compared, so a change that keeps that end time takes the no-reload path.
                    if(latestLoaded != null && it.endTime == latestLoaded.endTime ){
                        WeakCallbacks.runIfAlive(holder, AdapterRefreshAction(CalendarRefreshAction(this)) as (Any) -> Unit) }
                    else {
                        // Both lists are replaced before the action is queued, so it sees the new
                        // rows.
                        mOriginalDataList = RecentWorkoutRepository.getWeekWorkoutsWithDetails(null, 30)
                        mDataList = buildItems(mOriginalDataList)
                        WeakCallbacks.runIfAlive(holder, ListSetupAction(CalendarRefreshAction(this)) as (Any) -> Unit)
                    }
                }

            }}

    }

    /**
     * Every call goes through the lazy property, so the first call fixes the adapter for the
     * fragment's lifetime.
     */
    fun getAdapter(): HistoryMultiAdapter {
        return historyAdapter
    }

    // one month header and one summary header per week, then the week's workouts; the last one is flagged
    private fun buildItems(list: List<WeekWorkoutsInfo>): MutableList<BaseMultiItem> {
        // Two weeks holding two and one workouts yield seven rows: month, summary, workout(false),
        // workout(true), month, summary, workout(true). A week with no workouts adds only its two
        // headers, and an empty list gives an empty result.
        val items = ArrayList<BaseMultiItem>()
        if (list.isNotEmpty()) {
            for (info in list) {
                items.add(YearMonthItem(info.yearMonth))
                items.add(WorkoutsInfoItem(info.workoutsInfo))
                info.workouts.forEachIndexed { index, workout ->
                    if (index < info.workouts.size - 1) {
                        items.add(WorkoutItem(workout, false))
                    } else {
                        items.add(WorkoutItem(workout, true))
                    }
                }
            }
        }
        return items
    }

    /**
     * Rows of type 0 or 3 are treated as WorkoutItem. Other rows, and any host other than
     * WorkoutDataDetailActivity, are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val mAdapter = getAdapter()
        val workoutItem = mAdapter.getItem(position)
        if (workoutItem != null &&workoutItem.itemType == 0
            || workoutItem != null &&workoutItem.itemType == 3) {
            val activity = hostActivity
            if (activity is WorkoutDataDetailActivity) {

                val workout = (workoutItem as WorkoutItem).workout
                workout.workoutId
                workout.day
                activity.onWorkoutSelected(workout)
            }
        }
    }

    /**
     * Returns true for every position, including rows that cannot be deleted.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val item = getAdapter().getItem(position)
        //only WorkoutInfoItem ARE DELETABLE
        if ( item != null && item.itemType == 0 || item != null &&item.itemType == 3  ){
            val workoutToDelete = (item as WorkoutItem).workout
            // The row stays dimmed until the dialog reports confirm or cancel, and each of those
            // resets alpha to 1.
            view.alpha = 0.5f
            // activity!! throws if the fragment is not attached when the long press arrives.
            ConfirmDeleteDialog(activity!!)
                .show(view,object : ConfirmDeleteDialog.DeleteConfirmListener{
                    override fun onConfirm() {
                        // position is the index captured at the long press, so the list must not
                        // change while the dialog is open.
                        if (item.itemType == 3){
                            // A type 2 row just before means the row and the two rows before it
                            // are removed, highest index first so the lower indices stay valid;
                            // with position 5, indices 5, 4 and 3 go in that order.
                            if(mDataList[position-1].itemType == 2){
                                mDataList.removeAt(position)
                                mDataList.removeAt(position-1)
                                mDataList.removeAt(position-2)}
                            else if(mDataList[position-1].itemType == 0){
                                mDataList.removeAt(position)
                                val temp = mDataList[position-1] as WorkoutItem
                                mDataList[position-1] = WorkoutItem(temp.workout,true)}
                        }
                        else {
                            // A type 0 row is removed alone, and its neighbours keep their flags.
                            mDataList.removeAt(position)}
                        // A single remaining row is dropped too, leaving an empty list.
                        if(mDataList.size == 1){
                            mDataList.clear()
                        }
                        // The list is edited before the database. When daoSession is null the row
                        // still leaves the list but the stored workout is unchanged. Deletion sets
                        // a flag and an update time, and refreshCalendar's IsDeleted = 0 condition
                        // then skips the row.
                        val workout = workoutToDelete
                        RecentWorkoutRepository.daoSession?.let { session ->
                            workout.setIsDeleted(true)
                            workout.setUpdateTime(System.currentTimeMillis())
                            session.workoutDao.update(workout)
                        }
                        // notifyDataSetChanged runs when the host is not a
                        // WorkoutDataDetailActivity or reports the history as not editable.
                        val editable =
                            if (hostActivity is WorkoutDataDetailActivity) {
                                val activity = hostActivity
                                (activity as WorkoutDataDetailActivity).isHistoryEditable(getAdapter())
                            } else {
                                false
                            }
                        if (!editable) {
                            getAdapter().notifyDataSetChanged()
                        }
                        // refreshCalendar with true only replaces the calendar marks and keeps the
                        // range, arrows and month listener.
                        EventBus.getInstance().emit("daily_summary_refresh")
                        refreshCalendar(rootView2,true)
                        view.alpha= 1f
                        Analytics.sendEvent(activity,"count_workout_his_delete", "")
                    }

                    override fun onCancel() {
                        view.alpha= 1f
                    }

                })

        }
        return true
    }

    override fun getEventNames(): Array<String> {
        return arrayOf("daily_history_refresh")
    }


    /**
     * Sets the title to the current month and wires the arrow buttons. Inside launchAsync it then
     * reads workout dates, builds the mark map and hands a CalendarSetupAction to runIfAlive.
     * refresh goes into CalendarHolder and decides whether that action only replaces marks or does
     * the full setup.
     */
    fun refreshCalendar(view: View?,refresh: Boolean) {
        if (view == null) return
        val tvMonthTitle = view.findViewById<TextView>(coach.leap.fitness.home.workout.training.R.id.tvMonthTitle)
        val ivPreMonth = view.findViewById<ImageView>(coach.leap.fitness.home.workout.training.R.id.btnPreMonth)
        val ivNextMonth = view.findViewById<ImageView>(coach.leap.fitness.home.workout.training.R.id.btnNextMonth)
        val calendarView = view.findViewById<WorkoutCalendarView>(coach.leap.fitness.home.workout.training.R.id.calendarView)
        tvMonthTitle.text = DensityUtils.formatMonthYear(System.currentTimeMillis())

        ivNextMonth.setOnClickListener(NextMonthClickListener(calendarView))

        ivPreMonth.setOnClickListener(PrevMonthClickListener(calendarView))

        calendarView.isClickable = false
        calendarView.setWeekTypeface(ResourcesCompat.getFont(hostActivity,coach.leap.fitness.home.workout.training.R.font.lato_regular))
        WeakCallbacks.launchAsync(this, null) { holder ->
            val currentTimeMillis = System.currentTimeMillis()
            // Stays empty when daoSession is null or the query fails; a first setup then hides
            // both arrows.
            var workoutDays = ArrayList<Long>()
            RecentWorkoutRepository.daoSession?.let {
                var query: Cursor? = null

                try {
                    val db = it.database
                    // Selects the distinct dates of workouts not flagged deleted, newest first.
                    // CalendarSetupAction and CalendarMonthChangeListener rely on first() being
                    // the newest date and last() the oldest.
                    query = db.rawQuery(
                            ("SELECT DISTINCT " + WorkoutDao.Properties.Date.columnName) + " FROM WORKOUT where " + WorkoutDao.Properties.IsDeleted.columnName + " = 0"
                                    + " ORDER BY " + WorkoutDao.Properties.Date.columnName + " DESC",
                            null
                    )
                    if (query!!.moveToFirst()) {
                        do {
                            val date = query.getLong(query.getColumnIndex(WorkoutDao.Properties.Date.columnName))
                            workoutDays.add(date)
                        } while (query.moveToNext())
                    }
                } catch (e: Exception) {
                    // A failure is printed and the dates read so far are kept; finally closes the
                    // cursor in every case.
                    e.printStackTrace()
                } finally {
                    query?.close()
                }
            }
            val schemeMap = HashMap<String, CalendarDate>()

            // Each date yields a marked CalendarDate for its year, month and day. The key is the
            // toString of one such value, and the stored value is a second one built separately
            // with the same fields.
            for(currentTime in workoutDays){
                val scheme = currentTime.let { DensityUtils.getYear(it) }.let { i ->
                    currentTime.let { DensityUtils.getMonth(it) }.let { j ->
                        currentTime.let { DensityUtils.getDayOfMonth(it) }.let {
                            getSchemeCalendar(
                                i, j,
                                it
                            )
                        }
                    }
                }
                val key = scheme.toString()
                val datum = currentTime.let { DensityUtils.getYear(it) }.let { i->
                    currentTime.let { DensityUtils.getMonth(it) }.let { j ->
                        currentTime.let { DensityUtils.getDayOfMonth(it) }.let {
                            getSchemeCalendar(
                                i, j,
                                it
                            )
                        }
                    }
                }
                schemeMap[key] = datum
            }
            val calendarHolder = CalendarHolder(calendarView,
                tvMonthTitle,
                ivNextMonth,
                ivPreMonth,
                refresh
            )
            val calendarSetupAction = CalendarSetupAction(
                calendarHolder,
                schemeMap,
                workoutDays,
                currentTimeMillis
            )
            
            WeakCallbacks.runIfAlive(holder,calendarSetupAction as (Any) -> Unit)}
    }

    /**
     * Returns a date carrying one default Scheme, which marks it as a workout day in the map.
     * schemes is created only when the new CalendarDate has it null.
     */
    fun getSchemeCalendar(year: Int, month: Int, day: Int): CalendarDate {
        val calendar = CalendarDate()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        val scheme = CalendarDate.Scheme()
        if (calendar.schemes == null) {
            calendar.schemes = ArrayList()
        }
        calendar.schemes.add(scheme)
        return calendar
    }

    /**
     * Moves whichever pager is visible one page forward with a smooth scroll, checking year view
     * first, then week view, and falling back to month view.
     */
    class NextMonthClickListener(private val calendar: WorkoutCalendarView) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (calendar.yearViewPager.visibility == View.VISIBLE) {
                calendar.yearViewPager.setCurrentItem(
                    calendar.yearViewPager.currentItem + 1,
                    true
                )
            } else if (calendar.weekViewPager.visibility == View.VISIBLE) {
                calendar.weekViewPager.setCurrentItem(
                    calendar.weekViewPager.currentItem + 1,
                    true
                )
            } else {
                calendar.monthViewPager.setCurrentItem(
                    calendar.monthViewPager.currentItem + 1,
                    true
                )
            }
        }
    }

    /**
     * Mirrors NextMonthClickListener, stepping back one page with the same order of views.
     */
    class PrevMonthClickListener(private val calendar: WorkoutCalendarView) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (calendar.yearViewPager.visibility == View.VISIBLE) {
                calendar.yearViewPager.setCurrentItem(
                    calendar.yearViewPager.currentItem - 1,
                    true
                )
            } else if (calendar.weekViewPager.visibility == View.VISIBLE) {
                calendar.weekViewPager.setCurrentItem(
                    calendar.weekViewPager.currentItem - 1,
                    true
                )
            } else {
                calendar.monthViewPager.setCurrentItem(
                    calendar.monthViewPager.currentItem - 1,
                    true
                )
            }
        }
    }
}

/** The list and fragment of the first load, for the setup that runs once the weeks are read. */
class HistoryListHolder(val fragment: WorkoutHistoryFragment, val recyclerView: RecyclerView)

/** The fragment whose list a history refresh redraws or rebuilds. */
class CalendarRefreshAction(val fragment: WorkoutHistoryFragment)
