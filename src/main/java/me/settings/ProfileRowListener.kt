/*
 * Handles a confirmed age pick. It stores the picked number as the age, shows it as the row's
 * right-hand text, and rebinds only that row's view instead of redrawing the group. Cancel is
 * ignored.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.cytevex.widget.setting.view.GroupView

import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem
import app.rows.GeneralRowItem
import app.settings.widget.AgePickerDialog
import app.health.HealthPreferences

class ProfileRowListener(private val activity: ProfileActivity, private val rowId: Int) :
    AgePickerDialog.AgePickerListener {
    override fun onConfirm(index: Int) {
        // The same number is stored and shown with no offset, so 30 becomes the text "30".
        HealthPreferences.setAge(index)
        val descriptor = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findDescriptor(rowId) as GeneralRowItem
        descriptor.rightText = "$index"
        val itemView = (activity.findCachedViewById(R.id.mGroupView) as GroupView)
            .findViewById<BaseRowView<BaseRowItem>>(rowId)
        // This is null when no view for rowId is currently in the group, and the descriptor still
        // carries the new text.
        itemView?.bindDescriptor(descriptor)
    }

    override fun onCancel() {
        // ignore
    }
}
