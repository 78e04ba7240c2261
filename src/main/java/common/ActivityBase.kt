package common

/** App-wide screen defaults, set once at start (app.BaseApplication). */
object ActivityBase {
    /**
     * A plain static field for Java callers; false until start-up sets it.
     */
    @JvmField
    var windowSecureDefault = false
}
