/*
 * Binds each ReminderItem to a reminder_item row. The row shows a zero-padded time, a checked
 * state, and a comma-joined list of short weekday names. Taps on the switch, time, repeat area and
 * delete button go to the adapter's child-click listener, so the hosting screen handles every
 * edit.
 */
package com.zaldadex.workout.framework.feature.reminder

import coach.leap.fitness.home.workout.training.R
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReminderAdapter(var reminders: List<ReminderItem>) :
    BaseQuickAdapter<ReminderItem, BaseViewHolder>(R.layout.reminder_item, reminders) {
    /**
     * A null item binds nothing, so a recycled row keeps the values it showed before.
     */
    override fun convert(helper: BaseViewHolder, reminderItem: ReminderItem?) {
        reminderItem?.let { reminderItem ->
            val h = if (reminderItem.hour > 9) {
                "${reminderItem.hour}:"
            }else{
                "0${reminderItem.hour}:"
            }

            val minute = if (reminderItem.minute > 9){
                "${reminderItem.minute}"
            }else{
                "0${reminderItem.minute}"
            }

            // Values under 10 get a leading zero, so hour 7 and minute 5 show as "07:05".
            helper.setText(R.id.select_time, "$h$minute")

                helper.setChecked(R.id.isSelected, reminderItem.isSelected)
            // repeat holds one flag per weekday. Index i selects the same position in week_simple,
            // so both must list days in the same order.
            val weeks = reminderItem.repeat
                var repeat = ""
                for (i in weeks.indices) {
                    if (weeks[i]) {
                        val simpleNames = mContext.resources.getStringArray(R.array.week_simple)
                            // e.g. "Sun, Thu, Fri"
                            repeat += simpleNames[i] + ", "

                    }
                }
                // With no days set, repeat stays empty and no trimming is needed.
                if (repeat.isNotEmpty()) {
                    // drop the trailing ", "
                    repeat = repeat.substring(0, repeat.length - 2)
                }
                helper.setText(R.id.select_day, repeat)

                helper.addOnClickListener(R.id.isSelected).addOnClickListener(R.id.select_time).addOnClickListener(R.id.repeat_layout).addOnClickListener(R.id.btn_delete)

        }

    }
}
