// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package app.fitness.helper

import json.WorkoutTag
import parser.JsonValueParser

object Parsers {
    /** A plain number, multiplied by the scale. */
    @JvmField
    val floatParser: JsonValueParser<Float> = object : JsonValueParser<Float> {
        override fun parseColor(reader: WorkoutTag, gamma: Float): Float = reader.nextDouble().toFloat() * gamma
    }
}
