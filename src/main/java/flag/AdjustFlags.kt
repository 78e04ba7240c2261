package flag

/**
 * Set when the user changed a plan's difficulty by hand, so the plan page reloads its workout even
 * when progress and level look unchanged; the page clears it after reloading.
 */
object AdjustFlags {
    @JvmField
    var forceUpdate = false
}
