/*
 * Runs the water reminder settings screen. onViewCreated loads the stored unit, target, reminder
 * times, mode, switch state and interval from WaterTrackerPrefs into fields and labels. Each
 * clickable row goes through onClick, which opens a dialog preselected from those cached fields.
 * Each dialog callback writes the choice to WaterTrackerPrefs, updates the cached fields and
 * refreshes the matching label, mostly by reading the value back from prefs. Choosing a unit also
 * resets the target to that unit's default, so the stored target index always points into the
 * current unit's value list.
 */
package com.zaldadex.workout.waterplan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.fitness.workout.common.util.LocaleUtils
import app.fitness.workout.waterplan.R
import app.fitness.workout.waterplan.WaterUnitHelper
import app.fitness.workout.waterplan.data.WaterTrackerPrefs
import app.tools.common.utils.DisplayUtils
import com.zaldadex.workout.waterplan.dialog.ModeAlertDialog
import com.zaldadex.workout.waterplan.dialog.PCTimePickerDialog
import lib.android.ui.utils.display.DpUtils
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerSettingFragment : SupportFragment(), View.OnClickListener {
    /**
     * Reminder interval choices in minutes. Prefs store the interval in milliseconds.
     */
    private val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)

    /**
     * 0 means millilitres and 1 means fluid ounces. Both the dialogs and the prefs use this
     * coding.
     */
    private var unitType = 0
    /**
     * Position in the value list of the current unit, not a volume.
     */
    private var targetIndex = 0
    /**
     * Position in intervalOptions that preselects the interval dialog.
     */
    private var intervalIndex = 0
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Written only by updateIntervalText, from the stored interval.
     */
    private var intervalMinutes: Int = 0

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val id = v.id
        if (id == R.id.ll_drink_setting_capacity_tv) {
            // Reloads the unit from prefs so the dialog preselects the stored unit.
            unitType = WaterTrackerPrefs.settings.getUnitType()
            val dataStr: Array<String> = arrayOf(resources.getString(R.string.wt_unit_ml), resources.getString(R.string.wt_unit_fl_oz))
            DpUtils.showSingleChoiceDialog(context, requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv), dataStr, unitType) { index, _ ->
                if (index == 0) {
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv).setText(R.string.wt_unit_ml)
                    unitType = 0
                    val data = WaterUnitHelper.getMlValues()
                    val stringData: MutableList<String> = ArrayList(data.size)
                    for (i in data.indices) {
                        stringData.add(data[i].toString() + " " + resources.getString(R.string.wt_unit_ml))
                    }
                    // After a unit switch the target resets to the list position of 2000 ml, so an
                    // index from the other unit's list is never applied to this one.
                    targetIndex = data.indexOf(2000)
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).setText(stringData.get(targetIndex))
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).setText(getString(R.string.wt_target_desc, "2000 " + getString(R.string.wt_unit_ml)))
                } else {
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv).setText(R.string.wt_unit_fl_oz)
                    unitType = 1
                    val data = WaterUnitHelper.getFlOzValues()
                    val stringData: MutableList<String> = ArrayList(data.size)
                    for (i in data.indices) {
                        stringData.add(data[i].toString() + " " + resources.getString(R.string.wt_unit_fl_oz))
                    }
                    // Same reset for fluid ounces, using the position of 64 in the fl oz list.
                    targetIndex = data.indexOf(64)
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).setText(stringData.get(targetIndex))
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).setText(getString(R.string.wt_target_desc, "64 " + getString(R.string.wt_unit_fl_oz)))
                }
                // Unit and target are saved together, so the stored index always matches the
                // stored unit's list.
                WaterTrackerPrefs.settings.setUnitType(unitType)
                WaterTrackerPrefs.settings.setTargetIndex(targetIndex)
            }
        } else if (id == R.id.const_drink_setting_target) {
            // The labels come from the list for the cached unit, so the dialog positions line up
            // with targetIndex.
            val dataStr: Array<String> = if (unitType == 0) {
                WaterUnitHelper.getMlValues().map {
                    it.toString() + " " + resources.getString(R.string.wt_unit_ml)
                }.toTypedArray()
            } else {
                WaterUnitHelper.getFlOzValues().map {
                    it.toString() + " " + resources.getString(R.string.wt_unit_fl_oz)
                }.toTypedArray()
            }
            DpUtils.showSingleChoiceDialog(context, requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv), dataStr, targetIndex) { index, _ ->
                targetIndex = index
                WaterTrackerPrefs.settings.setTargetIndex(targetIndex)
                // Uses the same array the dialog showed, so the label matches the picked entry.
                requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).setText(dataStr[targetIndex])
            }
        } else if (id == R.id.ll_drink_setting_interval) {
            // Each option is turned into a localized label, keeping the dialog positions the same
            // as intervalOptions.
            val dataStr: Array<String> = intervalOptions.map { minutes ->
                WaterUnitHelper.formatInterval(context!!, minutes)
            }.toTypedArray()
            DpUtils.showSingleChoiceDialog(context, requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv), dataStr, intervalIndex) { index, _ ->
                intervalIndex = index

                // Converts minutes to milliseconds, e.g. 90 gives 90 * 60 * 1000 = 5,400,000.
                WaterTrackerPrefs.settings.updateFrequentDrink(intervalOptions[index] * 60 * 1000)

                // The label is rebuilt from the saved value, not from the picked index.
                updateIntervalText()
            }
        } else if (id == R.id.ll_drink_setting_reminder_start) {
            // Opens at the cached start time. After saving, refreshReminderTimes reloads both
            // times from prefs and updates both the fields and the labels.
            val timeDialog = PCTimePickerDialog(activity, startHour, startMinute) { hour, minute ->
                startHour = hour
                startMinute = minute
                WaterTrackerPrefs.settings.setReminderStartHour(hour)
                WaterTrackerPrefs.settings.setReminderStartMinute(minute)
                refreshReminderTimes()
            }
            timeDialog.setDialogTitle(getString(R.string.wt_reminder_start))
            timeDialog.show()
        } else if (id == R.id.ll_drink_setting_reminder_end) {
            // Same flow for the end time, with its own pair of prefs keys.
            val timeDialog = PCTimePickerDialog(activity, endHour, endMinute) { hour, minute ->
                endHour = hour
                endMinute = minute
                WaterTrackerPrefs.settings.setReminderEndHour(hour)
                WaterTrackerPrefs.settings.setReminderEndMinute(minute)
                refreshReminderTimes()
            }
            timeDialog.setDialogTitle(getString(R.string.wt_reminder_end))
            timeDialog.show()
        } else if (id == R.id.ll_drink_setting_reminder_mode) {
            val modeDialog = ModeAlertDialog(context)
            // Mode codes written here are 2 for auto, 1 for mute and 0 for off.
            // refreshReminderMode maps the same codes back to labels.
            modeDialog.setListener(object : ModeAlertDialog.ModeListener {
                override fun auto() {
                    WaterTrackerPrefs.settings.updateReminderMode(2)
                    refreshReminderMode()
                }

                override fun mute() {
                    WaterTrackerPrefs.settings.updateReminderMode(1)
                    refreshReminderMode()
                }

                override fun off() {
                    WaterTrackerPrefs.settings.updateReminderMode(0)
                    refreshReminderMode()
                }
            })
            modeDialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Picks a mirrored layout for right-to-left locales. Every id looked up in this class must
        // exist in both layouts.
        return inflater.inflate(if (LocaleUtils.isRtl(context!!)) R.layout.wt_fragment_drink_setting_rtl else R.layout.wt_fragment_drink_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before the switch state is restored below. So if restoring it with isChecked
        // changes the state, this listener writes the value it just read back to prefs.
        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)!!.setOnCheckedChangeListener { _, isChecked ->
            WaterTrackerPrefs.settings.setReminderEnabled(isChecked)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_capacity_tv).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.const_drink_setting_target).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_interval).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_start).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_end).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_mode).setOnClickListener(this)
        // Gives the spacer view the status bar's height, so the content starts below the status
        // bar.
        var layoutParams = requireView().findViewById<View>(R.id.status_bar_space_view).layoutParams
        layoutParams.height = DpUtils.getStatusBarHeight(_mActivity)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.setting_toolbar))
        // supportActionBar is non-null here because a toolbar was set on the line before.
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).background.alpha = 0
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).setTitle(R.string.wt_setting_title)
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
        // The back arrow finishes the host activity instead of popping this fragment.
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).setNavigationOnClickListener {
            _mActivity.finish()
        }
        // Loads the cached fields before any click can open a dialog that reads them.
        refreshTargetUnit()
        refreshReminderTimes()
        refreshReminderMode()
        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch).isChecked = WaterTrackerPrefs.settings.isReminderEnabled()
        // Turns the stored milliseconds into minutes and finds their position in the options, e.g.
        // 3,600,000 gives 60 and index 1.
        intervalIndex = DisplayUtils.indexOf(intervalOptions, WaterTrackerPrefs.settings.getReminderInterval() / 60 / 1000)
        updateIntervalText()
    }

    /**
     * Loads the unit and target index from prefs and shows them. The stored index is used directly
     * as a position in the unit's value list, so it must lie within that list.
     */
    private fun refreshTargetUnit() {
        unitType = WaterTrackerPrefs.settings.getUnitType()
        targetIndex = WaterTrackerPrefs.settings.getTargetIndex()
        if (unitType == 0) {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv).setText(R.string.wt_unit_ml)
            val data = WaterUnitHelper.getMlValues()
            val stringData: MutableList<String> = ArrayList(data.size)
            for (i in data.indices) {
                stringData.add(data[i].toString() + " " + resources.getString(R.string.wt_unit_ml))
            }
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).setText(stringData.get(targetIndex))
            // The tip always quotes the fixed 2000 ml figure, whatever target is selected.
            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).setText(getString(R.string.wt_target_desc, "2000 " + getString(R.string.wt_unit_ml)))
        } else {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)!!.setText(R.string.wt_unit_fl_oz)
            val data = WaterUnitHelper.getFlOzValues()
            val stringData: MutableList<String> = ArrayList(data.size)
            for (i in data.indices) {
                stringData.add(data[i].toString() + " " + resources.getString(R.string.wt_unit_fl_oz))
            }
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).setText(stringData.get(targetIndex))
            // For fluid ounces the tip quotes the fixed 64 fl oz figure.
            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).setText(getString(R.string.wt_target_desc, "64 " + getString(R.string.wt_unit_fl_oz)))
        }
    }

    /**
     * Rereads both the start and end times, so whichever time dialog opens next starts at the
     * stored values.
     */
    private fun refreshReminderTimes() {
        startHour = WaterTrackerPrefs.settings.getReminderStartHour()
        startMinute = WaterTrackerPrefs.settings.getReminderStartMinute()
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv).setText(DpUtils.formatTime(startHour, startMinute))
        endHour = WaterTrackerPrefs.settings.getReminderEndHour()
        endMinute = WaterTrackerPrefs.settings.getReminderEndMinute()
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_end_hours_tv).setText(DpUtils.formatTime(endHour, endMinute))
    }

    /**
     * Works from the stored milliseconds using integer division, so 5,400,000 gives 90 minutes.
     */
    private fun updateIntervalText() {
        intervalMinutes = WaterTrackerPrefs.settings.getReminderInterval() / 60 / 1000
        val intervalStr = WaterUnitHelper.formatInterval(context!!, intervalMinutes)
        requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv)!!.text = intervalStr
    }

    /**
     * Any stored mode other than 0, 1 or 2 leaves the label unchanged.
     */
    private fun refreshReminderMode() {
        when (WaterTrackerPrefs.settings.getReminderMode()) {
            2 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv).setText(R.string.wt_reminder_mode_auto)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv).setText(R.string.wt_reminder_mode_mute)
            }
            0 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv).setText(R.string.wt_reminder_mode_turn_off)
            }
        }
    }
}
