package locale

import json.WorkoutTag
import parser.JsonValueParser

object LocaleUtils {
    /** A text value as it stands in the JSON. */
    @JvmField
    val textParser: JsonValueParser<String> = object : JsonValueParser<String> {
        override fun parseColor(reader: WorkoutTag, gamma: Float): String = reader.nextString()
    }
}
