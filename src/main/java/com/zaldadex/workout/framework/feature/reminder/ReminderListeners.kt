package com.zaldadex.workout.framework.feature.reminder

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TimePicker
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import com.android.utils.reminder.ReminderItem
import com.android.utils.reminder.ReminderSp

/** The reminders shown by [ReminderFragment]: the stored ones not deleted, earliest time first. */
class ReminderItemsFactory(private val fragment: ReminderFragment) : () -> ArrayList<ReminderItem> {
    override fun invoke(): ArrayList<ReminderItem> {
        val list = ArrayList(ReminderSp.getAllReminderItems(true))
        list.sortBy { it.hour * 60 + it.minute }
        return list
    }
}

class ReminderAdapterFactory(private val fragment: ReminderFragment) : () -> ReminderAdapter {
    override fun invoke(): ReminderAdapter = ReminderAdapter(fragment.items)
}

class AddButtonClickListener(private val fragment: ReminderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startAddReminder()
    }
}

/** Saves the fragment's list, redraws it and rebuilds the alarms from what was saved. */
internal fun ReminderFragment.saveAndReschedule() {
    ReminderStore.saveReminders(requireContext(), items)
    adapter.notifyDataSetChanged()
    ReminderScheduler.rescheduleAll(requireContext())
}

/** Deleting marks the item deleted in storage and drops it from the shown list. */
class DeleteConfirmListener(private val fragment: ReminderFragment, private val item: ReminderItem) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        item.isDeleted = true
        ReminderStore.saveReminder(fragment.requireContext(), item, false)
        fragment.items.remove(item)
        fragment.adapter.notifyDataSetChanged()
        ReminderScheduler.rescheduleAll(fragment.requireContext())
        dialog?.dismiss()
    }
}

object DeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/** A new reminder goes on to the repeat dialog; an edited one is saved at once. */
class TimePickedListener(
    private val fragment: ReminderFragment,
    private val item: ReminderItem,
    private val isCreateReminder: Boolean
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        fragment.selectedTime = System.currentTimeMillis()
        item.hour = hourOfDay
        item.minute = minute
        if (isCreateReminder) {
            fragment.showRepeatDialog(true, item)
        } else {
            fragment.saveAndReschedule()
        }
    }
}

/** Each checked box sets the item's flag for that day (index 0 = Sunday). */
class RepeatChoiceListener(private val item: ReminderItem) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        item.repeat[which] = isChecked
    }
}

class RepeatConfirmListener(
    private val fragment: ReminderFragment,
    private val isCreateReminder: Boolean,
    private val item: ReminderItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (isCreateReminder) {
            fragment.items.add(item)
            fragment.items.sortBy { it.hour * 60 + it.minute }
        }
        fragment.saveAndReschedule()
        dialog?.dismiss()
    }
}

object RepeatCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
