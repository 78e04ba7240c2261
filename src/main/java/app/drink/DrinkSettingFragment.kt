/*
 * Builds the water-reminder settings screen. It covers the volume unit, daily target, reminder
 * interval, start and end times, mode and a further-reminder switch. onViewCreated wires the six
 * rows to onClick, sets up a transparent toolbar, and fills each row from WaterPlanPrefs through
 * the public update methods. onClick opens a choice dialog, a time picker or the mode dialog, each
 * given a callback object holding this fragment; DrinkModeSelectAction, for one, calls
 * updateReminderModeText back. The fields cache the stored values so the dialogs can preselect the
 * current entry. The update methods use requireView, so they must only run while the view exists.
 */
package app.drink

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
import widget.ChoiceDialog
import app.dialog.DrinkTimePickerDialog
import app.dialog.ReminderModeDialog
import app.dispatch.AdjustPlanRepository
import app.dispatch.EndTimeCallback
import app.dispatch.StartTimeCallback
import drink.DrinkFormatter
import app.listener2.ActivityHolder
import app.fitness.helper.FitnessHelper
import app.prefs.WaterPlanPrefs
import app.settings.widget.DialogClickListener
import app.splash.CallbackAdapter
import me.yokeyword.fragmentation.SupportFragment
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import me.settings.SettingsCheckedListener

class DrinkSettingFragment : SupportFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // RTL languages get a mirrored layout. Both layouts must contain every id looked up below.
        return inflater.inflate(
            if (FitnessHelper.isRtlLanguage(requireContext())) R.layout.wt_fragment_drink_setting_rtl
            else R.layout.wt_fragment_drink_setting, container, false
        )
    }

    // 0:ml 1:fl oz
    @JvmField
    var unit = 0
    /**
     * Index into DrinkFormatter.amountsMl or flOzTargets, depending on the unit, so both lists
     * must be long enough for any stored index.
     */
    var targetIndex = 0
    /**
     * Position of the stored interval in intervalOptions. It is -1 when the stored value is not
     * one of the options.
     */
    var intervalIndex = 0
    /**
     * Minutes derived from the stored interval by updateIntervalText.
     */
    private var intervalMinutes =0
    /**
     * Interval choices in minutes, from 30 to 300 in steps of 30. The order defines both
     * intervalIndex and the order of the dialog entries.
     */
    val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)
    /**
     * The reminder start and end times below are refreshed by updateReminderTimes and used as the
     * initial values of the time pickers.
     */
    private var reminderStartHour = 0
    private var reminderStartMinute = 0
    private var reminderEndHour = 0
    private var reminderEndMinute = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)
            .setOnCheckedChangeListener(SettingsCheckedListener(this, 1))

        // All six rows share this fragment as click listener, and onClick tells them apart by view
        // id.
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_capacity_tv)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.const_drink_setting_target)
            .setOnClickListener (this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_interval)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_start)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_end)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_mode)
            .setOnClickListener(this)

        val statusbarHeight = AppUtils.getStatusBarHeight(_mActivity)
        // Makes the spacer as tall as the status bar, so the content below starts under it.
        requireView().findViewById<View>(R.id.status_bar_space_view).layoutParams.height =
            statusbarHeight
        (requireActivity() as AppCompatActivity).setSupportActionBar(
            requireView().findViewById(
                R.id.setting_toolbar
            )
        )
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(
            true
        )
        // Hides the toolbar background once it is installed as the action bar.
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).background.alpha = 0

        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setTitle(R.string.wt_setting_title)
        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))

        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setNavigationOnClickListener(DialogClickListener(this, 3))

        // These calls fill the fields before any click can happen. onClick relies on unit,
        // targetIndex and the cached times for its dialogs.
        updateUnitAndTarget()

        updateReminderTimes()

        updateReminderModeText()


        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch).let {
            it.isChecked = WaterPlanPrefs.furtherReminder
        }

        // The stored interval is in milliseconds. For example, 5,400,000 / 60 / 1000 = 90 minutes,
        // which gives index 2. A value outside the list gives -1.
        intervalIndex = intervalOptions.indexOf(WaterPlanPrefs.reminderInterval / 60 / 1000)
        updateIntervalText()
    }

    /**
     * Maps modes 0, 1 and 2 to their labels. Any other value leaves the text as it was.
     */
    fun updateReminderModeText() {
        when (WaterPlanPrefs.reminderMode) {
            0 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_turn_off)
            }

            1 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_mute)
            }

            2 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_auto)
            }
        }
    }

    fun updateIntervalText() {
        // Integer division truncates. For example, 3,600,000 ms gives 60, and 90,500 ms gives 1.
        intervalMinutes =
            WaterPlanPrefs.reminderInterval / 1000 / 60
        requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv)
            .text = DrinkFormatter.formatDuration(requireContext(), intervalMinutes)
    }

    /**
     * Unit 0 uses amountsMl; any other unit uses smallSizes. targetIndex must be valid for the
     * list in use.
     */
    fun updateUnitAndTarget() {
        unit = WaterPlanPrefs.capacityUnit
        targetIndex = WaterPlanPrefs.drinkTargetIndex

        if (unit == 0) {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)
                .let {
                    it.text = getString(R.string.wt_unit_ml)
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)
                .let {
                    // Builds every label and then picks one, so an index past the list's end
                    // throws.
                    it.text = DrinkFormatter.amountsMl.map { target ->
                        "$target ${resources.getString(R.string.wt_unit_ml)}"
                    }[targetIndex]
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv)
                .let {
                    // The tip always names 2000 ml, whatever the chosen target.
                    it.text = getString(
                        R.string.wt_target_desc,
                        "2000 ${getString(R.string.wt_unit_ml)}"
                    )
                }

        } else {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)
                .let {
                    it.text = getString(R.string.wt_unit_fl_oz)
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)
                .let {
                    it.text = DrinkFormatter.smallSizes.map { target ->
                        "$target ${resources.getString(R.string.wt_unit_fl_oz)}"
                    }[targetIndex]
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv)
                .let {
                    // In fluid ounces the tip always names 64 fl oz.
                    it.text = getString(
                        R.string.wt_target_desc,
                        "64 ${getString(R.string.wt_unit_fl_oz)}"
                    )
                }
        }
    }

    /**
     * Re-reads both times from prefs into the fields, then sets each label to e_2.a0 of the hour
     * and minute.
     */
    fun updateReminderTimes() {
        reminderStartHour = WaterPlanPrefs.reminderStartHour
        reminderStartMinute = WaterPlanPrefs.reminderStartMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv)
            .let {
                it.text = e_2.a0(reminderStartHour, reminderStartMinute)
            }

        reminderEndHour = WaterPlanPrefs.reminderEndHour
        reminderEndMinute = WaterPlanPrefs.reminderEndMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_end_hours_tv)
            .let {
                it.text = e_2.a0(reminderEndHour, reminderEndMinute)
            }
    }

    /**
     * Ids that match no row are ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        if (v.id == R.id.ll_drink_setting_capacity_tv) {
            // Re-reading the unit lets the dialog preselect the stored unit, not a stale field
            // value.
            unit = WaterPlanPrefs.capacityUnit
            val unitNames = arrayOf(
                resources.getString(R.string.wt_unit_ml),
                resources.getString(R.string.wt_unit_fl_oz)
            )
            ChoiceDialog.showOptions(
                requireContext(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv),
                unitNames,
                unit,
                CallbackAdapter(this, 2)
            )
        } else if (v.id == R.id.const_drink_setting_target) {
            // The options are built from the same list and in the same order as in
            // updateUnitAndTarget, so targetIndex points at the current target.
            val unitNames: Array<String> =
                if (unit == 0) {  // ml
                    DrinkFormatter.amountsMl.map {
                        "$it ${resources.getString(R.string.wt_unit_ml)}"
                    }.toTypedArray()
                } else {            // fl oz
                    DrinkFormatter.smallSizes.map {
                        "$it ${resources.getString(R.string.wt_unit_fl_oz)}"
                    }.toTypedArray()
                }
            ChoiceDialog.showOptions(
                requireContext(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv),
                unitNames,
                targetIndex,
                ActivityHolder(this)
            )
        } else if (v.id == R.id.ll_drink_setting_interval) {
            // The labels follow intervalOptions in order, so a picked position maps straight back
            // to an interval.
            val unitNames =
                intervalOptions.map {
                    DrinkFormatter
                        .formatDuration(requireContext(), it)
                }.toTypedArray()

            ChoiceDialog.showOptions(
                requireContext(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv),
                unitNames,
                intervalIndex,
                AdjustPlanRepository(this, 6)
            )

        } else if (v.id == R.id.ll_drink_setting_reminder_start) {

            // The picker opens at the cached start time; the chosen time goes to
            // StartTimeCallback.
            val dialog = DrinkTimePickerDialog(
                requireActivity(), reminderStartHour, reminderStartMinute,
                StartTimeCallback(this, 5)
            )
            dialog.title = getString(R.string.wt_reminder_start)
            dialog.show()

        } else if (v.id == R.id.ll_drink_setting_reminder_end) {

            // The end picker works the same way, starting from the cached end time.
            val dialog = DrinkTimePickerDialog(
                requireActivity(), reminderEndHour, reminderEndMinute,
                EndTimeCallback(this, 6)
            )

            dialog.title = getString(R.string.wt_reminder_end)
            dialog.show()
        } else if (v.id == R.id.ll_drink_setting_reminder_mode) {

            val dialog = ReminderModeDialog(requireContext())
            // On confirm, the label is refreshed and the new mode is logged.
            dialog.onConfirm = DrinkModeSelectAction(this)
            dialog.show()
        }
    }

    companion object {
        /**
         * 0 means ml, by the same convention as the unit field.
         */
        const val DEFAULT_UNIT = 0
    }
}
