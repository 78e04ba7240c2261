package app.util2

import android.content.Context
import analytics.Analytics
import app.workout2.LogFormatter
import app.steps.util.AppUtils
import paths.PathUtils
import text.StringUtils

object AnalyticsEvents {
    @JvmField
    val eventBase: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val eventCustom: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val eventWorkout: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val eventDate: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val eventReminder: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val eventReport: String = com.google.gson.internal.g_2.c("", "")

    fun logEvent(context: Context, event: String, value: String) {
        Analytics.track(context, event, value)
    }

    fun logCountEvent(context: Context, count: Int) {
        val countStr = when (count) {
            4 -> com.google.gson.internal.g_2.c("", "")
            9 -> com.google.gson.internal.g_2.c("", "")
            else -> com.google.gson.internal.g_2.c("", "")
        }
        val value = LogFormatter.format("bD4=", "jSikXHSQ", android.support.v4.media.c_2.a(countStr), "")
        logEvent(context, eventReminder, value)
    }

    fun logLevelEvent(context: Context, level: Int, show: Boolean) {
        val lvl = when (level) {
            4 -> com.google.gson.internal.g_2.c("", "")
            9 -> com.google.gson.internal.g_2.c("", "")
            else -> com.google.gson.internal.g_2.c("", "")
        }
        val yesNo = if (show) {
            com.google.gson.internal.g_2.c("", "")
        } else {
            com.google.gson.internal.g_2.c("", "")
        }
        val value = android.support.v4.media.c_2.a(lvl)
            .append(com.google.gson.internal.g_2.c("", ""))
            .append(yesNo)
            .append(com.google.gson.internal.g_2.c("", ""))
            .append("")
            .toString()
        logEvent(context, eventReport, value)
    }

    fun logFormattedEvent(context: Context, label: String, value: String) {
        val formattedValue = LogFormatter.format(
            "RT4=", "u1W6AjUr",
            android.support.v4.media.c_2.a(
                LogFormatter.format("Tz4=", "A7b6yfhY", StringBuilder().append(label), value)
            ),
            ""
        )
        logEvent(context, eventCustom, formattedValue)
    }

    fun logWorkoutEvent(
        context: Context,
        lastLogDate: Long,
        workoutId: Int,
        source: String,
        workoutName: String,
        daysOfWeek: Int
    ) {
        val dateStr = if (AppUtils.isInRange(lastLogDate)) {
            PathUtils.buildPath(workoutId, 1, StringUtils.join("", '_'))
        } else ""

        val logMsg = LogFormatter.format(
            "bD4=", "lVvBFZQS",
            android.support.v4.media.c_2.a(dateStr)
                .append(com.google.gson.internal.g_2.c("", ""))
                .append("")
                .append(com.google.gson.internal.g_2.c("", ""))
                .append(workoutName)
                .append(com.google.gson.internal.g_2.c("", ""))
                .append(daysOfWeek),
            ""
        )
        logEvent(context, eventWorkout, logMsg)
    }
}
