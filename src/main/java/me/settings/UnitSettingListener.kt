/*
 * Applies a chosen unit on the general settings page. It updates the unit row's text, stores the
 * weight unit, stores a height unit derived from it, and then pushes the changed descriptor back
 * into the container view. Cancel does nothing.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.cytevex.widget.setting.view.ContainerView

import com.cytevex.widget.picker.UnitSetDialog
import app.rows.GeneralRowItem
import app.health.HealthPreferences

class UnitSettingListener(val activity: GeneralSettingsActivity) : UnitSetDialog.UnitSetListener {
    override fun onUnitSet(unit: Int, unitSetting: String) {
        // The descriptor is fetched by the fixed id me_general_unit, and the casts throw if the
        // view or the descriptor has another type.
        val descriptor = (activity
            .findCachedViewById(R.id.mContainerView) as ContainerView)
            .findDescriptor(R.id.me_general_unit) as GeneralRowItem
        descriptor.rightText = unitSetting
        // The picked code is saved unchanged as the weight unit. For the height unit, only code 1
        // maps to 0, and every other code maps to 3.
        HealthPreferences.setWeightUnit(unit)
        // The picked setting holds both units: metric heights in cm (0), imperial in ft/in (3).
        HealthPreferences.setHeightUnit(if (unit == 1) 0 else 3)
        (activity.findCachedViewById(R.id.mContainerView) as ContainerView)
            .updateDescriptor(R.id.me_general_unit, descriptor)
    }

    override fun onCancel() {
    }
}
