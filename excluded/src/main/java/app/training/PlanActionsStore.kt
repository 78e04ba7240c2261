package app.training

import app.preference.PreferenceProperty

class PlanActionsStore(planId: Long) : PreferenceProperty() {
    /**
     * Each plan id gets its own preference cache, so stored actions never mix between plans.
     */
    override val cacheKey = "my_plan_actions_$planId"

    private val planActionsJson by stringPreference("", "plan_actions")

}
