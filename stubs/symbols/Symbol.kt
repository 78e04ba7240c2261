// Stand-in for a kotlinx.coroutines internal type that the shrinker merged into AppUtils (state
// markers of a job). Only the members the app's code uses.
package symbols

/** A named marker object; its name is its text. */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
