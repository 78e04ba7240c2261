package app.steps.util

import android.content.Context
import app.util2.AppUtils
import com.zaldadex.pedometer.model.StepInfo
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Random

/**
 * The debug lab's test step data (ViewClickListener type 2): on its own thread, writes step
 * counts for the daytime hours of the last [DAYS] days into the pedometer store, so the step
 * screens have history to show. Does nothing once the context is gone.
 */
class TestDataGenerator(private val contextRef: WeakReference<Context>) : Thread() {

    override fun run() {
        // The context is held strongly from here until the thread ends.
        val context = contextRef.get() ?: return
        val random = Random()
        val calendar = Calendar.getInstance()
        for (day in 1..DAYS) {
            // The calendar is reset to now for each day, so day n falls exactly n days back at the
            // current time; today is never written.
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.add(Calendar.DAY_OF_YEAR, -day)
            val info = StepInfo(context, calendar.timeInMillis)
            for (hour in 8..20) {
                // Gives 200 to 1199 steps for each hour from 8 to 20 inclusive.
                info.setHourStep(context, hour, 200 + random.nextInt(1000))
            }
            AppUtils.saveStepInfo(context, info)
        }
    }

    companion object {
        const val DAYS = 30
    }
}
