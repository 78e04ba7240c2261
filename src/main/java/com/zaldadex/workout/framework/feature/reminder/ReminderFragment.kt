/*
 * Lists reminder items in a RecyclerView and edits them through dialogs. The item list and adapter
 * are built lazily by factory objects given this fragment, and initView attaches the adapter and
 * click handlers. Row child clicks toggle a reminder, open the time picker or repeat dialog, or
 * ask before deleting. The result of each dialog is handled by listener objects that receive the
 * fragment or the item.
 */
package com.zaldadex.workout.framework.feature.reminder

import android.app.TimePickerDialog
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.ui.base.BaseMainFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.reminder.ReminderStore
import com.chad.library.adapter.base.BaseQuickAdapter
import coach.leap.fitness.home.workout.training.R
import app.player.CustomAlertDialogBuilder
import com.android.utils.reminder.ReminderItem
import app.reminder.ReminderScheduler
import kotlinx.android.synthetic.main.fragment_reminder.*
import java.util.Calendar

class ReminderFragment : BaseMainFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun getLayout() = R.layout.fragment_reminder

    var selectedTime = 0L

    /**
     * Kotlin's lazy defers building the list and the adapter until their first read; initView's
     * first use of adapter creates it.
     */
    private val itemsLazy = lazy(ReminderItemsFactory(this))
    private val adapterLazy = lazy(ReminderAdapterFactory(this))

    val items by itemsLazy
    val adapter by adapterLazy

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        // The empty view is attached to the RecyclerView's parent, which must be a ViewGroup or
        // the cast throws.
        adapter.setEmptyView(R.layout.reminder_empty_view, recyclerView.parent as ViewGroup)
        btn_add.setOnClickListener(AddButtonClickListener(this))
    }

    fun startAddReminder() {
        // a new reminder repeats on every day of the week and starts enabled
        val item = ReminderItem()
        // Indexes 0 to 6 set one flag per weekday; repeat is later handed to the repeat dialog as
        // its checked-state array, so it needs at least seven entries.
        item.repeat.run {
            this[0] = true
            this[1] = true
            this[2] = true
            this[3] = true
            this[4] = true
            this[5] = true
            this[6] = true
        }
        item.isSelected = true
        showTimePicker(true, item)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.isSelected -> {
                // Flips the enabled flag, saves the whole list, refreshes only that row, and then
                // calls rescheduleAll, which receives a context and no items.
                items[position].isSelected = !items[position].isSelected
                ReminderStore.saveReminders(requireContext(), items)
                this.adapter.refreshNotifyItemChanged(position)
                ReminderScheduler.rescheduleAll(getContext())
            }
            R.id.select_time -> {
                showTimePicker(false, items[position])
            }

            R.id.repeat_layout -> {
                showRepeatDialog(false, items[position])
            }

            R.id.btn_delete -> {
                // The dialog only asks; removal is left to DeleteConfirmListener, which receives
                // the item itself rather than its position.
                val item = items[position]
                val builder = CustomAlertDialogBuilder(requireContext())
                builder.setTitle(R.string.td_tip)
                builder.setMessage(R.string.delete_tip_1)
                builder.setPositiveButton(
                    R.string.action_ok,
                    DeleteConfirmListener(this, item)
                )
                builder.setNegativeButton(R.string.action_cancel, DeleteCancelListener)
                builder.show()
            }
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        enableBack()
        setToolbarTitle("提醒")
    }

    fun showTimePicker(isCreateReminder: Boolean, item: ReminderItem) {
        // For a new reminder the calendar keeps the current time; for an existing one the item's
        // hour and minute replace it, so a 7:05 reminder opens the picker at 07:05.
        val calendar = Calendar.getInstance()
        if (!isCreateReminder) {
            try {
                calendar.timeInMillis = System.currentTimeMillis()
                calendar[Calendar.HOUR_OF_DAY] = item.hour
                calendar[Calendar.MINUTE] = item.minute
                calendar[Calendar.SECOND] = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The final true selects 24-hour mode; TimePickedListener gets the item and the create
        // flag to handle the chosen time.
        val time = TimePickerDialog(
            mActivity, R.style.timePicker,
            TimePickedListener(this, item, isCreateReminder),
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE],
            true
        )
        try {
            // An exception from show is printed and swallowed, so the picker simply does not
            // appear.
            time.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showRepeatDialog(isCreateReminder: Boolean, item: ReminderItem) {
        val builder = CustomAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.repeat)
        // item.repeat supplies the checked states, so the dialog opens with the item's current
        // weekdays ticked against the labels in R.array.weeks_full.
        builder.setMultiChoiceItems(
            R.array.weeks_full,
            item.repeat,
            RepeatChoiceListener(item)
        )
        builder.setPositiveButton(
            R.string.action_ok,
            RepeatConfirmListener(
                this,
                isCreateReminder,
                item
            )
        )
        builder.setNegativeButton(R.string.action_cancel, RepeatCancelListener)
        builder.show()
    }
}
