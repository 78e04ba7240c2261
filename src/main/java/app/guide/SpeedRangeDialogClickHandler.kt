package app.guide

import android.widget.TextView
import app.billing.FeatureFlags
import app.health.HealthPreferences
import app.ui.IdealWeightPicker
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import com.google.gson.internal.e_2
import kotlin.jvm.internal.Lambda

/**
 * Click handler for a text view of GuideSpeedFragment.
 *
 * This handler opens the ideal weight picker when triggered.
 */
class SpeedRangeDialogClickHandler(
    private val fragment: GuideSpeedFragment
) : Lambda<Unit>(1), (TextView?) -> Unit {

    override fun invoke(view: TextView?) {
        if (!fragment.isAdded) return

        fragment.apply {
            if (!isAdded) return@apply
            val oldUnits = HealthPreferences.getWeightUnit()
            var lastWeight = e_2.p(HealthPreferences.getWeightGoal())
            // no stored weight yet: fall back to a default
            if (lastWeight == 0.0) {
                lastWeight = if (FeatureFlags.isMale()) 176.36980974790205
                else 143.30047042017043
            }
            val range: Pair<Double, Double> =
                if (fragment.useMetric) {
                    var minKg: Double = (e_2.o(HealthPreferences.getLastInputWeight()) - 1).toDouble()
                    var maxKg: Double = (e_2.o(HealthPreferences.getLastInputWeight()) - 20).toDouble()
                    Pair(maxKg, minKg)
                } else {
                    // pounds to kilograms
                    var minKg = (HealthPreferences.getLastInputWeight() - 0.1) * 0.45359237
                    var maxKg: Double = (e_2.o(HealthPreferences.getLastInputWeight()) - 20).toDouble()
                    Pair(maxKg, minKg)
                }

            val dialog = IdealWeightPicker(
                hostActivity,
                lastWeight,
                oldUnits,
                range
            )
            dialog.dismissListener = GuideSpeedSliderAltListener(fragment, oldUnits)
            dialog.show()
        }
    }
}
