/*
 * Keeps a plan's actions as a string preference in a preference file named per planId.
 */
package app.training

import prefs.PreferenceProperty

class PlanActionsStore(planId: Long) : PreferenceProperty() {
    private val cacheKey = "my_plan_actions_$planId"

    override fun getPrefName(): String = cacheKey

    var planActions by stringPref("", "plan_actions")

}
