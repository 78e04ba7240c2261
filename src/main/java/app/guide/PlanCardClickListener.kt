package app.guide

import android.view.View
import app.health.HealthPreferences

/**
 * Card clicks of the daily tab (PlanFragment): type 0 the water card (water history), type 1 the
 * Google Fit tip (asks for the Fit permission and syncs the current weight).
 */
class PlanCardClickListener(private val fragment: PlanFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.openDrinkDetail()
            // This passes the stored weight, which HealthPreferences keeps in pounds. Other type
            // values do nothing.
            1 -> fragment.showFitPermissionTip(HealthPreferences.getLastInputWeight().toFloat())
        }
    }
}
