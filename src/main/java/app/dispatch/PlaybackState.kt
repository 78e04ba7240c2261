package app.dispatch

/**
 * A state that runs while [active], with one flag per slot; ActionRunnable action 0 ends it:
 * not active, every slot cleared and [Flags.done] set.
 */
class PlaybackState(slotCount: Int) {
    /**
     * Starts active, and every slot starts false.
     */
    @JvmField
    var active = true

    @JvmField
    val flags = Flags(slotCount)

    class Flags(slotCount: Int) {
        @JvmField
        val slots = BooleanArray(slotCount)

        @JvmField
        var done = false
    }
}
