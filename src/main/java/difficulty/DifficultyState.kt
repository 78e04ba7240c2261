package difficulty

/** Set when the last workout asks for a difficulty adjustment; a new workout clears it. */
object DifficultyState {
    /**
     * A plain field that lives only as long as the process.
     */
    @JvmField
    var needsAdjust = false
}
