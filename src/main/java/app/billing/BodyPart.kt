package app.billing

import app.fitness.helper.AppUtils

/**
 * The debug lab's answer to "are subscriptions supported" (debug_sp), used in place of the store's
 * answer while the app debug switch is on.
 */
class BodyPart private constructor() {

    /**
     * Mode 0 makes the preferences private. A missing key reads as false, so subscriptions count
     * as unsupported until the switch is set.
     */
    fun checkDebug(): Boolean =
        AppUtils.getAppContext().getSharedPreferences("debug_sp", 0)
            .getBoolean("is_support_subscriptions_debug", false)

    companion object {
        @JvmField
        val instance = BodyPart()
    }
}
