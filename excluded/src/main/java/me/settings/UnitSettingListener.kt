package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.cytevex.widget.setting.view.ContainerView

import app.iap.util.UnitPickerListener
import app.rows.GeneralRowItem
import app.health.HealthPreferences

class UnitSettingListener(val activity: GeneralSettingsActivity) : UnitPickerListener {
    /**
     * Updates the unit row text, saves the unit, then redraws that one row.
     */
    override fun onConfirm(unit: Int, unitSetting: String) {
        // Casts throw ClassCastException if the row is not a GeneralRowItem.
        val descriptor = (activity
            .findCachedViewById(R.id.mContainerView) as ContainerView)
            .findDescriptor(R.id.me_general_unit) as GeneralRowItem
        descriptor.rightText = unitSetting
        // Only the weight unit is stored here; the height unit is left unchanged.
        HealthPreferences.setWeightUnit(unit)
        (activity.findCachedViewById(R.id.mContainerView) as ContainerView)
            .updateDescriptor(R.id.me_general_unit, descriptor)
    }

    override fun onCancel() {
    }
}
