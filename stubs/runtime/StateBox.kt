// Stand-in for a kotlinx.coroutines internal type that the shrinker merged into AppUtils (state
// markers of a job). Only the members the app's code uses.
package runtime

/** Wraps a state that has not completed yet. */
class StateBox(@JvmField val state: Any?)
