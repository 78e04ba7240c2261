package app.guide

import android.widget.TextView
import app.billing.FeatureFlags
import app.health.HealthPreferences
import app.ui.WeightSetPicker
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import kotlin.jvm.internal.Lambda

/**
 * Click handler for a text view of GuideSpeedFragment.
 *
 * This handler opens the weight setting picker when triggered.
 */
class SpeedDialogClickHandler(
    private val fragment: GuideSpeedFragment
) : Lambda<Unit>(1), (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        if (!fragment.isAdded) return

        fragment.apply {
            if (!isAdded) return@apply
            val oldUnits = HealthPreferences.getWeightUnit()
            var lastWeight = HealthPreferences.getLastInputWeight().toDouble()
            // no stored weight yet: fall back to a default
            if (lastWeight == 0.0) {
                lastWeight = if (FeatureFlags.isMale()) 176.36980974790205
                else 143.30047042017043
            }
            val dialog = WeightSetPicker(hostActivity, lastWeight, oldUnits)
            dialog.speedListener = GuideSpeedSliderListener(fragment, oldUnits)
            dialog.show()
        }
    }
}
