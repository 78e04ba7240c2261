package common

/** Process-wide state: set when the adjusted workouts' cached data was cleared (AdjustCallback). */
object AppState {
    /**
     * A plain static field; nothing in this object ever resets it to false.
     */
    @JvmField
    var adjustChanged = false
}
