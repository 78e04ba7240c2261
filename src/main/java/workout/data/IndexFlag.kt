package workout.data

import cd.CalendarUtils
import com.google.gson.internal.g_2

data class IndexFlag(val count: Int, val enabled: Boolean) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        CalendarUtils.appendIntAndLabel(builder, count, "RCAaYTBDKm04bFJ0Kj0=", "P1WXMLwN")
        return builder.append(enabled).append(')').toString()
    }
}
