package workout.data

import cd.CalendarUtils
import com.google.gson.internal.g_2

data class ExerciseRecord(
    val position: Int,
    val title: String,
    val repeats: Int,
    val visible: Boolean,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        CalendarUtils.appendIntAndLabel(builder, position, "RCAcYS5lPQ==", "h84OEOPt")
        builder.append(title).append(g_2.c("bSBQbxJuQj0=", "GUggzc5Z"))
        CalendarUtils.appendIntAndLabel(builder, repeats, "bSBaczNpW2U9", "SDaEVCvN")
        return builder.append(visible).append(')').toString()
    }
}
