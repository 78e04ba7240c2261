/*
 * Handles a confirmed weight pick on the profile page. It records the weight and its unit in
 * HealthPreferences and through StepUtils, rewrites the right-hand text of the weight row and the
 * height row, redraws the group view, and then calls toggleFitAccess with true. Cancel does
 * nothing. It is HeightSettingListener with the two rows swapped.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.cytevex.widget.setting.view.GroupView

import app.rows.GeneralRowItem
import app.iap.util.WeightPickListener
import app.health.HealthPreferences
import app.steps.util.StepUtils

/** Saves the new body weight and forces a profile refresh afterwards. */
class WeightSettingListener(private val activity: ProfileActivity, private val rowId: Int) :
    WeightPickListener {
    override fun onConfirm(value: Double, unit: Int) {
        HealthPreferences.saveLastInputWeightAt(value)
        HealthPreferences.setWeightUnit(unit)
        // StepUtils gets the weight as a Float, while HealthPreferences above keeps the Double.
        StepUtils.saveWeight(activity, value.toFloat(), unit, true)
        val weightDescriptor = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(rowId) as GeneralRowItem
        weightDescriptor.rightText = HealthPreferences.formatWeight(true)
        // The height row is found by the fixed id me_profile_height, and its text is read from the
        // activity after the new weight unit is already saved.
        val heightDescriptor = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(R.id.me_profile_height) as GeneralRowItem
        heightDescriptor.rightText = activity.getHeightText()
        (activity.findCachedViewById(R.id.mGroupView) as GroupView).render()
        // This runs last, after the rows have been redrawn.
        ProfileActivity.toggleFitAccess(activity, true)
    }

    override fun onCancel() {
    }
}
