package app.common

import android.view.View
import java.util.Calendar

fun setGone(view: View?) {
    view?.visibility = View.GONE
}

fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The seven days of the week holding [time] (the week starts on the locale's first day), each as
 * its start..end milliseconds.
 */
fun getWeekRanges(time: Long): List<LongRange> {
    val cal = Calendar.getInstance()
    cal.timeInMillis = time
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    while (cal.get(Calendar.DAY_OF_WEEK) != cal.firstDayOfWeek) {
        cal.add(Calendar.DAY_OF_YEAR, -1)
    }
    val ranges = ArrayList<LongRange>()
    for (i in 0 until 7) {
        val start = cal.timeInMillis
        cal.add(Calendar.DAY_OF_YEAR, 1)
        ranges.add(start until cal.timeInMillis)
    }
    return ranges
}
