/*
 * Shows a weekly history card with a workout calendar and a row for the most recent workout.
 * Construction inflates the layout and calls setupListeners, which wires the click handlers and
 * starts CalendarRefreshAction off the main thread. That action queries this week's workout dates
 * and the recent workouts, then passes them to WeekCalendarUpdater on the main thread to update
 * the views. Callers set weekCardOperateListener and call refresh to load again with its answers,
 * and every view lookup goes through the findViewCached map.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.database.Cursor
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import binding.viewProperty
import calendar.CalendarDate
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.workout.db.WorkoutDao
import glide.image.ImageLoader
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.workout.stats.RecentWorkoutRepository
import app.workout.list.ItemStatus
import app.util3.ArgChecks

class WeekCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val tvWorkoutName: TextView by viewProperty(R.id.tvWorkoutName)
    val tvSubText: TextView by viewProperty(R.id.tvSubText)
    val ivWorkout: ImageView by viewProperty(R.id.ivWorkout)

    /**
     * Created on first use by findViewCached; maps view ids to views found in this card.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_me_week_history, this)
        gravity = Gravity.CENTER_VERTICAL
        // No listener has been set at this point, so this first load uses showCalendar = true.
        setupListeners()
    }

    /**
     * Read on every click and refresh. While it is null, clicks do nothing, the calendar is shown
     * and recent workouts stay empty.
     */
    var weekCardOperateListener: WeekCardOperateListener? = null

    interface WeekCardOperateListener {
        fun shouldShowCalendar(): Boolean

        fun isWorkoutsEnabled(): Boolean

        fun getWorkoutName(workoutId: Long, day: Int): String

        fun getWorkoutImage(workoutId: Long): ItemStatus?

        fun onCalendarClicked()

        fun onMoreClicked()

        fun onRecentWorkoutClick(workoutId: Long, day: Int)
    }

    fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int
    ): CalendarDate {
        // Builds one date with a single empty scheme entry; the null check adds the list only when
        // CalendarDate has not created one.
        val task = CalendarDate()
        task.year = year
        task.month = month
        task.day = day
        val taskMap = CalendarDate.Scheme()
        if (task.schemes == null) {
            task.schemes = ArrayList()
        }
        task.schemes.add(taskMap)
        return task
    }

    /**
     * Strips the "encryption_" prefix and, outside of the asset folder, the "file:///" prefix before loading.
     */
    fun loadImage(patch: String, imageView: ImageView) {
        if (patch.isEmpty()) {
            return
        }
        var p = patch
        if (p.indexOf("encryption_") == 0) {
            p = p.substring(11) // "encryption_".length = 11
        }
        if (p.indexOf("file:///") == 0 && p.indexOf("file:///android_asset/") != 0) {
            p = p.substring(p.indexOf("file:///") + 8) // "file:///".length = 8
        }
        ImageLoader.load(context, p).into(imageView)
    }

    /** Reloads the calendar dates and recent workouts. */
    fun refresh() {
        setupListeners()
    }

    fun setupListeners() {
        findViewCached<TextView>(R.id.tvMore).setOnClickListener {
            weekCardOperateListener?.onMoreClicked()
        }

        findViewCached<WorkoutCalendarView>(R.id.calendarView).setOnClickListener {
            weekCardOperateListener?.onCalendarClicked()
        }

        val showCalendar = weekCardOperateListener?.shouldShowCalendar() ?: true

        // loads the calendar dates and recent workouts off the main thread
        doAsync(task = CalendarRefreshAction(showCalendar))
    }

    /**
     * Runs on a background thread through Anko doAsync. It reads the database and repository there
     * and hands the results to the main thread; owner exposes the outer view to the updater and
     * the click listener.
     */
    inner class CalendarRefreshAction(val showCalendar: Boolean) : (AnkoAsyncContext<WeekCalendarView>) -> Unit {

        val owner: WeekCalendarView
            get() = this@WeekCalendarView

        override fun invoke(asyncContext: AnkoAsyncContext<WeekCalendarView>) {
            val todayDate = System.currentTimeMillis()
            val schemeDates2: HashMap<String, CalendarDate> = if (this.showCalendar) {
                // Selects distinct non-deleted workout dates from the start of this week up to the
                // current time, newest first.
                val startDate = ArgChecks.startOfWeek(todayDate)
                val workoutDays = ArrayList<Long>()
                val daoSession = RecentWorkoutRepository.daoSession
                // Without a DAO session, or if the query throws, the days collected so far are
                // used, and the cursor is closed in finally.
                if (daoSession != null) {
                    var cursor: Cursor? = null
                    try {
                        val date = WorkoutDao.Properties.Date
                        val queried = daoSession.database.rawQuery(
                            "SELECT DISTINCT " + date.columnName + " FROM WORKOUT where "
                                    + WorkoutDao.Properties.IsDeleted.columnName + " = 0 and " + date.columnName + " >= " + startDate
                                    + " and " + date.columnName + " <= " + todayDate + " ORDER BY " + date.columnName
                                    + " DESC", null
                        )
                        cursor = queried
                        if (queried.moveToFirst()) {
                            do {
                                workoutDays.add(queried.getLong(queried.getColumnIndex(WorkoutDao.Properties.Date.columnName)))
                            } while (queried.moveToNext())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        cursor?.close()
                    }
                }
                // Each day becomes a map entry keyed by its CalendarDate string. Two separate but
                // equal CalendarDate objects are built per day, and when keys repeat the later
                // entry is kept.
                workoutDays
                    .map {
                        this@WeekCalendarView.getSchemeCalendar(
                            ArgChecks.getYear(it),
                            ArgChecks.getMonth(it),
                            ArgChecks.getDayOfMonth(it)
                        ).toString() to this@WeekCalendarView.getSchemeCalendar(
                            ArgChecks.getYear(it),
                            ArgChecks.getMonth(it),
                            ArgChecks.getDayOfMonth(it)
                        )
                    }
                    .toMap(HashMap())
            } else {
                HashMap()
            }
            // Fetch recent workouts
            val recentWorkouts = if (weekCardOperateListener?.isWorkoutsEnabled() == true) {
                RecentWorkoutRepository.getRecentWorkouts()
            } else {
                emptyList()
            }

            // The updater is passed to uiThread so the views are touched only on the main thread.
            asyncContext.uiThread(WeekCalendarUpdater(this, schemeDates2, recentWorkouts))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A hit returns the stored view, while a miss or a stored null calls findViewById again.
        // The cast is unchecked, so the caller's type argument must match the view in the layout.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view as T
    }

    override fun onClick(v: View?) {
    }
}
