package workout.data

import cd.CalendarUtils
import com.google.gson.internal.g_2

class IntPoint(var width: Int, var height: Int) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IntPoint) return false
        val intPoint = o
        if (width != intPoint.width) return false
        return if (height != intPoint.height) false else true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        CalendarUtils.appendIntAndLabel(builder, width, "RCAfYTs9", "XIQrZBIu")
        return builder.append(height).append(')').toString()
    }
}
