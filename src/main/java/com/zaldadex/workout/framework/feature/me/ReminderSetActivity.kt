/*
 * Edits a single reminder. It loads the first stored ReminderItem, or a ReminderItem(20, 30)
 * default, and shows it in a switch, a time picker and a weekday selector. onPause saves the
 * reminder and reschedules all reminders only when the values read from the views differ from the
 * loaded item. On API 26 and above, the screen also checks whether notifications are enabled and
 * shows a dialog when they are off.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.NotificationManager
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import analytics.Analytics
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.ReminderPicker
import permission.NotificationDialog
import permission.NotificationDialogListener
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import androidx.core.content.ContextCompat
import screen.ScreenHelper

class ReminderSetActivity : BaseToolbarActivity() {

    /**
     * Evaluated once per activity, so every getReminder2 call returns the same instance, which
     * serves as the baseline that onPause compares against. Only the first stored reminder is
     * used, and any others are ignored.
     */
    private val reminderLazy: Lazy<ReminderItem> = lazy {
        val list = ReminderStore.getReminders()
        val item = if (list.isEmpty()) null else list[0] as ReminderItem
        item ?: ReminderItem(20, 30)
    }

    override fun initListeners() {
        ScreenHelper.setup(this)
        ScreenHelper.setup(this)

        // The dialog's reject path does nothing.
        val rejectCallback: () -> Unit = {}
        // Notifications are assumed enabled below API 26 or if the lookup throws. The dialog
        // therefore appears only when the manager reports them off.
        val notificationsEnabled = if (Build.VERSION.SDK_INT >= 26) {
            try {
                val mgr = getSystemService("notification") as NotificationManager
                mgr.areNotificationsEnabled()
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        } else {
            true
        }
        if (!notificationsEnabled) {
            val dialog = NotificationDialog(this)
            dialog.listener = NotificationDialogListener(this, rejectCallback)
            dialog.show()
        }

        // The switch is set before its listener is attached, so the initial state reaches
        // setPickerEnabled through the direct call below rather than through the listener.
        findViewById<SwitchCompat>(R.id.reminderSwitch).isChecked = getReminder2().isSelected
        val checked = findViewById<SwitchCompat>(R.id.reminderSwitch).isChecked
        getReminder2()
        setPickerEnabled(checked)
        findViewById<SwitchCompat>(R.id.reminderSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            setPickerEnabled(isChecked)
        }
        findViewById<ReminderPicker>(R.id.reminderPicker).setTime(getReminder2().hour, getReminder2().minute)
        findViewById<WeekDaySelectLayout>(R.id.weekDaySelectLayout).setReminder(getReminder2())
        findViewById<WeekDaySelectLayout>(R.id.weekDaySelectLayout).changedListener = ReminderChangeListener()
        findViewById<LinearLayout>(R.id.titleLayout).setFocusableInTouchMode(true)
        findViewById<LinearLayout>(R.id.titleLayout).requestFocus()
        Analytics.logEvent(this, "rempage_show", "")
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.alert)
    }

    fun getReminder2(): ReminderItem {
        return reminderLazy.value
    }

    /**
     * The weekday layout supplies the base item, and the switch state and picker time are then
     * written onto it.
     */
    fun readReminderFromViews(): ReminderItem {
        val time = findViewById<ReminderPicker>(R.id.reminderPicker).getTime()
        val item = findViewById<WeekDaySelectLayout>(R.id.weekDaySelectLayout).getReminder()
        item.isSelected = findViewById<SwitchCompat>(R.id.reminderSwitch).isChecked
        item.hour = time.hour
        item.minute = time.minute
        return item
    }

    /**
     * Disabled dims the picker to 0.6 alpha, sets all three divider colors to 0 (fully transparent
     * ARGB), hides the weekday card and blocks touches. Enabled restores each of these.
     */
    fun setPickerEnabled(enabled: Boolean) {
        if (enabled) {
            findViewById<ReminderPicker>(R.id.reminderPicker).setAlpha(1f)
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.hourPicker).setDividerColor(ContextCompat.getColor(findViewById<ReminderPicker>(R.id.reminderPicker).getContext(), R.color.picker_divider_color))
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.minutePicker).setDividerColor(ContextCompat.getColor(findViewById<ReminderPicker>(R.id.reminderPicker).getContext(), R.color.picker_divider_color))
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.amPicker).setDividerColor(ContextCompat.getColor(findViewById<ReminderPicker>(R.id.reminderPicker).getContext(), R.color.picker_divider_color))
            findViewById<CardView>(R.id.weekDaySelectCard).setVisibility(View.VISIBLE)
            findViewById<ReminderPicker>(R.id.reminderPicker).setEnableTouch(true)
        } else {
            findViewById<ReminderPicker>(R.id.reminderPicker).setAlpha(0.6f)
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.hourPicker).setDividerColor(0)
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.minutePicker).setDividerColor(0)
            findViewById<ReminderPicker>(R.id.reminderPicker).findViewById<NumberPickerView>(R.id.amPicker).setDividerColor(0)
            findViewById<CardView>(R.id.weekDaySelectCard).setVisibility(View.GONE)
            findViewById<ReminderPicker>(R.id.reminderPicker).setEnableTouch(false)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_reminder_set
    }

    /**
     * Weekday changes are ignored at the moment they happen. They are read back in onPause through
     * readReminderFromViews.
     */
    class ReminderChangeListener : WeekDaySelectLayout.OnChangedListener {
        override fun onChanged(reminderItem: ReminderItem) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs "y" or "n" depending on whether the switch was on when the screen was destroyed.
        Analytics.logEvent(this, "rempage_click_save", when (findViewById<SwitchCompat>(R.id.reminderSwitch).isChecked) {
            true -> "y"
            else -> "n"
        })
    }

    override fun onPause() {
        super.onPause()
        // Compares the JSON strings of the view state and the loaded item, so saving, rescheduling
        // and setting the reminder flag happen only on a change. readReminderFromViews is called
        // again to build the item that is saved.
        if (readReminderFromViews().toJson().toString() != getReminder2().toJson().toString()) {
            ReminderStore.saveReminder(this, readReminderFromViews(), true)
            ReminderScheduler.rescheduleAll(this)
            WorkoutSp.instance.hasSetReminder = true
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
