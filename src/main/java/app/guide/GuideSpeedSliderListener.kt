/*
 * Takes a confirmed weight pick as the starting weight. It records the weight as the last input
 * and as the start weight, saves the chosen unit, refreshes the fragment and persists the weight
 * info before rebuilding the list.
 */
package app.guide

import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.WeightPickListener
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment

class GuideSpeedSliderListener(
    private val fragment: GuideSpeedFragment,
    private val initialSpeed: Int
) : WeightPickListener {
    override fun onConfirm(weight: Double, speed: Int) {
        if (!fragment.isFragmentReady()) return
        HealthPreferences.saveLastInputWeightAt(weight)
        // A different speed means a unit switch, so unit settings and the target weight reload;
        // the current weight refreshes either way.
        val sliderForm = initialSpeed != speed
        HealthPreferences.setWeightUnit(speed)
        HealthPreferences.setWeightStart(weight.toFloat())
        if (sliderForm) {
            fragment.loadUnitSettings()
        }
        if (sliderForm) {
            fragment.updateTargetWeight()
        }
        fragment.updateCurrentWeight()
        WeightInfoStore.getInstance().save(fragment.requireActivity())
        fragment.buildSpeedItems()
        fragment.adapter.notifyDataSetChanged()
    }

    override fun onCancel() {
    }
}
