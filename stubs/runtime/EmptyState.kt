// Stand-in for a kotlinx.coroutines internal type that the shrinker merged into AppUtils (state
// markers of a job). Only the members the app's code uses.
package runtime

/** The state of a job with no handlers; [isActive] tells whether it has started. */
class EmptyState(@JvmField val isActive: Boolean)
