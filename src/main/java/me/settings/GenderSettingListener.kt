/*
 * Handles a confirmed gender pick. It finds the profile row for rowId in the activity's group
 * view, sets the row's right-hand text, stores the picked gender and rebinds that row's view so
 * the new text appears. Cancel does nothing.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.cytevex.widget.setting.view.GroupView

import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem
import app.rows.GeneralRowItem
import app.billing.FeatureFlags
import app.settings.widget.GenderPickerDialog

class GenderSettingListener(val activity: ProfileActivity, private val rowId: Int) :
    GenderPickerDialog.GenderPickerListener {
    override fun onConfirm(isMale: Int, genderSetting: String) {
        // The casts throw ClassCastException if the view is not a GroupView or if rowId's
        // descriptor is not a GeneralRowItem, and nothing here catches it.
        val descriptor = (activity
            .findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(rowId) as GeneralRowItem
        // When genderSetting is empty, FeatureFlags.isMale() chooses the label, and it is
        // evaluated here before saveGender stores the new value below.
        val str = genderSetting.ifEmpty {
            if (FeatureFlags.isMale()) activity.getString(R.string.male) else activity.getString(
                R.string.female
            )
        }
        descriptor.rightText = str
        // If findViewById finds no row view for rowId, the safe call skips the rebind and only the
        // descriptor holds the new text.
        FeatureFlags.saveGender(isMale)
        (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findViewById<BaseRowView<BaseRowItem>>(rowId)?.bindDescriptor(
                descriptor
            )
    }

    override fun onCancel() {
    }
}
