/*
 * Handles a confirmed height pick on the profile page. It stores the height and its unit, rewrites
 * the right-hand text of both the height row and the weight row, redraws the whole group view, and
 * then calls ProfileActivity.toggleFitAccess with false. Cancel is ignored.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.cytevex.widget.setting.view.GroupView

import app.rows.GeneralRowItem
import app.iap.util.HeightPickerListener
import app.health.HealthPreferences

/** Saves the new height and redraws both the height row and the weight row. */
class HeightSettingListener(private val activity: ProfileActivity, private val rowId: Int) :
    HeightPickerListener {
    override fun onConfirm(value: Double, unit: Int) {
        // Both preferences are written before formatHeight(true) runs below, so any read of them
        // there sees the new values.
        HealthPreferences.setLastInputHeight(value.toFloat())
        HealthPreferences.setHeightUnit(unit)
        val heightDescriptor = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(rowId) as GeneralRowItem
        heightDescriptor.rightText = HealthPreferences.formatHeight(true)
        // The weight row is found by the fixed id me_profile_weight, not by rowId, and its text
        // comes from the activity's getWeightText.
        val weightDescriptor = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(R.id.me_profile_weight) as GeneralRowItem
        weightDescriptor.rightText = activity.getWeightText()
        (activity.findCachedViewById(R.id.mGroupView) as GroupView).render()
        // This runs only after render, so the row texts are already updated. WeightSettingListener
        // makes the same call with true.
        ProfileActivity.toggleFitAccess(activity, false)
    }

    override fun onCancel() {
        // ignore
    }
}
