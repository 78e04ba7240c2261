// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package parser

import json.JsonTokenReader

object JsonValueReader {
    /** A number, or the first number of an array (token 1 is an array, 7 a number). */
    @JvmStatic
    fun readFloat(reader: JsonTokenReader): Float {
        if (reader.peekToken() != 1) {
            return reader.nextDouble().toFloat()
        }
        reader.beginArray()
        val value = reader.nextDouble().toFloat()
        reader.endArray()
        return value
    }
}
