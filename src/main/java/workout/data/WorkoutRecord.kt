package workout.data

import app.workout2.BodyPart
import app.workout2.WorkoutTag
import cd.CalendarUtils
import com.google.gson.internal.g_2

/**
 *  锻炼记录的实体类
 */
data class WorkoutRecord(
    val timestamp: Long,
    val label: String,
    val durationSec: Int,
    val restSec: Int,
    val note: String,
    val level: Int,
    val warmupSets: MutableList<BodyPart>,
    val workSets: MutableList<BodyPart>,
    val rounds: Int,
    val steps: MutableList<WorkoutTag>,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        builder.append(timestamp)
        builder.append(g_2.c("", ""))
        builder.append(label).append(g_2.c("bSBabgNlTj0=", "vfD0qwIA"))
        CalendarUtils.appendIntAndLabel(builder, durationSec, "bSBaYwhuPQ==", "h3OqNlO0")
        CalendarUtils.appendIntAndLabel(builder, restSec, "bSBdYQplPQ==", "Q4tEV85k")
        builder.append(note).append(g_2.c("RCAeZTVlKT0=", "cKiT6OGw"))
        CalendarUtils.appendIntAndLabel(builder, level, "RCAGYTFnIHQJclJhA2kVdD0=", "f8cz2vXf")
        builder.append(warmupSets)
        builder.append(g_2.c("", ""))
        builder.append(workSets)
        builder.append(g_2.c("", ""))
        CalendarUtils.appendIntAndLabel(builder, rounds, "bSBWcRJMX3MBPQ==", "w95iUKk3")
        return builder.append(steps).append(')').toString()
    }
}
