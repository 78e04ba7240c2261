package app.config

/** Debug switches of the download code; off in this build. */
object DebugConfig {
    @JvmField
    var enabled = false
}
