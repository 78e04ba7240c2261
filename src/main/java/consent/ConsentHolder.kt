package consent

import android.graphics.PointF
import json.WorkoutTag
import parser.JsonValueParser

/** The one consent holder (ConsentHelper creates it on first use), and a point parser merged into it. */
class ConsentHolder {
    companion object {
        /**
         * Null until first use.
         */
        @JvmField
        var instance: ConsentHolder? = null

        /** Two numbers, bare or in an array, read as a point and multiplied by the scale. */
        @JvmField
        val valueParser: JsonValueParser<PointF> = object : JsonValueParser<PointF> {
            override fun parseColor(reader: WorkoutTag, gamma: Float): PointF {
                // Token 1 is taken as an array start; any other token reads two bare numbers.
                val isArray = reader.peekToken() == 1
                if (isArray) reader.beginArray()
                val x = reader.nextDouble().toFloat()
                val y = reader.nextDouble().toFloat()
                if (isArray) reader.endArray()
                // Both coordinates are scaled, e.g. [2, 3] with gamma 1.5 gives (3, 4.5).
                return PointF(x * gamma, y * gamma)
            }
        }
    }
}
