package locale

import json.WorkoutTag
import parser.JsonValueParser

/**
 * getWorkoutId and planNumber round-trip only for plan ids below 100000. For example, plan 34
 * (pro) gives 100034, and planNumber(100034) gives 34.
 */
object LocaleUtils {
    /** A text value as it stands in the JSON. */
    @JvmField
    val textParser: JsonValueParser<String> = object : JsonValueParser<String> {
        // Gamma has no use for text values.
        override fun parseColor(reader: WorkoutTag, gamma: Float): String = reader.nextString()
    }

    /**
     * The id a plan is stored under: the plan id plus 100000 for the pro plan, plus 200000 otherwise
     * (the rule of app.calendar.LocaleUtils.addOffsetMillis).
     */
    @JvmStatic
    fun getWorkoutId(workoutId: Long, pro: Boolean): Long = workoutId + if (pro) 100000L else 200000L

    /** The plan's number within its set: the id without its 100000/200000 offset (1234567 gives 34567). */
    @JvmStatic
    fun planNumber(planId: Long): Long = planId % 100000L

    /** The tag Languages uses for a locale: "en", or language_country as "zh_CN". */
    @JvmStatic
    fun toTag(locale: java.util.Locale): String =
        if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country
}
