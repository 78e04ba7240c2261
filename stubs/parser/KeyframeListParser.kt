// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package parser

import composition.AnimationComposition
import json.WorkoutTag

object KeyframeListParser {
    /** A value that does not change over time: one keyframe holding it, or none without a parser. */
    @JvmStatic
    fun <T> parse(reader: WorkoutTag, composition: AnimationComposition, scale: Float, valueParser: JsonValueParser<T>?): List<T> =
        if (valueParser == null) emptyList() else listOf(valueParser.parseColor(reader, scale))
}
