// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package parser

import json.JsonTokenReader

/** Reads one value from the reader, scaled by [scale] where the value has a size. */
interface ScalarConverter {
    fun parse(reader: JsonTokenReader, scale: Float): Any
}
