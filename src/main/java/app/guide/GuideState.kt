package app.guide

/**
 * The tab MainActivity should open next, set by a screen just before it launches MainActivity
 * (ViewClickHandler types 10 and 21 set -3 and -2); 0 when none is pending.
 */
object GuideState {
    /**
     * This is a single slot, so a later value overwrites one not yet used. Being a static field,
     * it is lost when the process ends.
     */
    @JvmField
    var pendingTab = 0
}
