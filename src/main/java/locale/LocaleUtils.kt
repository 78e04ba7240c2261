package locale

import android.content.Context
import json.WorkoutTag
import parser.JsonValueParser

object LocaleUtils {
    /** A text value as it stands in the JSON. */
    @JvmField
    val textParser: JsonValueParser<String> = object : JsonValueParser<String> {
        override fun parseColor(reader: WorkoutTag, gamma: Float): String = reader.nextString()
    }

    /** Right-to-left app language (Arabic, Hebrew as "iw", Persian, Urdu); same as FitnessHelper.isRtlLanguage. */
    @JvmStatic
    fun isRtlLanguage(context: Context): Boolean =
        context.resources.configuration.locale.language.lowercase() in setOf("ar", "iw", "fa", "ur")
}
