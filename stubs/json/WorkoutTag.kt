// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package json

/** A streaming JSON reader. [peekToken] answers 1 before an array and 7 before a number. */
abstract class WorkoutTag {
    abstract fun peekToken(): Int
    abstract fun beginArray()
    abstract fun endArray()
    abstract fun nextDouble(): Double
    abstract fun nextString(): String
    abstract fun hasNext(): Boolean
    abstract fun skipValue()
}
