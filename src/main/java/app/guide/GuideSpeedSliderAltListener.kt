/*
 * Applies a confirmed weight pick on the guide speed screen. It stores the weight, saves the
 * chosen speed as the weight unit and refreshes the screen's fields and list.
 */
package app.guide

import app.health.HealthPreferences
import app.iap.util.WeightPickListener
import app.util.AppUtils
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment

class GuideSpeedSliderAltListener(
    private val fragment: GuideSpeedFragment,
    private val initialSpeed: Int
) : WeightPickListener {
    override fun onConfirm(weight: Double, speed: Int) {
        if (!fragment.isFragmentReady()) return
        AppUtils.setWeight(HealthPreferences.getInstance(), weight.toFloat())
        // Unit settings and the current weight reload only when the unit changed (initialSpeed 0,
        // speed 1); the target weight and the list are always rebuilt.
        val sliderForm = initialSpeed != speed
        HealthPreferences.setWeightUnit(speed)
        if (sliderForm) {
            fragment.loadUnitSettings()
        }
        if (sliderForm) {
            fragment.updateCurrentWeight()
        }
        fragment.updateTargetWeight()
        fragment.buildSpeedItems()
        fragment.adapter.notifyDataSetChanged()
    }

    override fun onCancel() {
    }
}
