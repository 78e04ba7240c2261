// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package parser

import json.WorkoutTag

/** Reads one value of type [T] from the reader, scaled by [gamma] where the type has a size. */
interface JsonValueParser<T> {
    fun parseColor(reader: WorkoutTag, gamma: Float): T
}
