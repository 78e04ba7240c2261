package app.settings

import app.billing.FeatureFlags

/** Which media set the workout card fetches: the man's voice and videos when the coach is a man. */
object ResourceConfig {
    /**
     * Reads FeatureFlags on each call; nothing is cached here.
     */
    @JvmStatic
    fun useAlternate(): Boolean = FeatureFlags.primaryEnabled()

    /** Downloads may run on any network. */
    @JvmStatic
    fun downloadConfig(): Boolean = true
}
