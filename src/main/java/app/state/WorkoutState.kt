package app.state

/**
 * Set when the running workout's exercises changed under it (the dumbbell choice swapped them,
 * DeferredUiTask case 2), so screens that show the workout reload it.
 */
object WorkoutState {
    /**
     * Volatile, so a change made on another thread is seen at once.
     */
    @JvmField
    @Volatile
    var needsRefresh = false
}
