/*
 * A ViewPager that, while page 1 is shown, takes over horizontal swipes that begin on its calendar
 * so they turn the page instead of reaching the calendar. It also catches IllegalArgumentException
 * from ViewPager's touch handling and treats that event as not handled.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import kotlin.math.abs

class WorkoutsViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Looked up once among the pager's descendants; lazy keeps the result, including null.
     */
    private val calendarView: WorkoutCalendarView? by lazy { findViewById<WorkoutCalendarView>(R.id.calendarView) }


    private val visibleRect = Rect()
    private val locationOnScreen = IntArray(2)
    private val mTouchSlop: Int by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    private var lastTouchX = 0f
    private var lastTouchY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            val calWeekView = calendarView
            if (calWeekView != null && currentItem == 1) {
                // The drawing rect is in the view's own coordinates, so it is shifted by the
                // screen position to compare with raw touch coordinates. For example, a 1000 by
                // 200 calendar at (40, 300) covers (40, 300) to (1040, 500).
                calWeekView.getDrawingRect(visibleRect)
                calWeekView.getLocationOnScreen(locationOnScreen)
                // no on-screen position yet: the touch is not treated as inside the calendar
                if (locationOnScreen[0] != 0) {
                    visibleRect.offset(locationOnScreen[0], locationOnScreen[1])
                    if (visibleRect.contains(x, y)) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                lastTouchX = event.rawX
                                lastTouchY = event.rawY
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // Distances are measured from the last ACTION_DOWN inside the
                                // calendar. With a slop of 24, dx 30 and dy 10 intercept, while dx
                                // 20 does not.
                                val dx = event.rawX - lastTouchX
                                val dy = event.rawY - lastTouchY
                                if (abs(dx) > abs(dy) && abs(dx) > mTouchSlop) {
                                    // intercept horizontal swipes that start on the calendar
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            super.onInterceptTouchEvent(event)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            false
        }
    }
}
