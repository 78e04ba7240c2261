package workout.data

import cd.CalendarUtils
import com.google.gson.internal.g_2

class IntPair(var first: Int, var second: Int){
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is IntPair) return false
            val that = o
            if (first != that.first) return false
            return if (second != that.second) false else true
        }

        override fun hashCode(): Int {
            var result = first
            result = 31 * result + second
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(g_2.c("", ""))
            CalendarUtils.appendIntAndLabel(builder, first, "bSBaZD0=", "dXA5Iie1")
            return builder.append(second).append(')').toString()
        }
}
