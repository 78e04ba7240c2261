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
import app.choice.ChoiceDialog
import app.dialog.DrinkTimePickerDialog
import app.dialog.ReminderModeDialog
import app.dispatch.AdjustPlanRepository
import app.dispatch.EndTimeCallback
import app.dispatch.StartTimeCallback
import drink.DrinkFormatter
import app.listener2.ActivityHolder
import app.locale.LocaleUtils
import app.prefs.WaterPlanPrefs
import app.settings.widget.ToolbarBackListener
import app.splash.CallbackAdapter
import app.support.BaseFragment
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import me.settings.SwitchCheckedListener

/**
 * Settings screen for drink reminders. Each row opens a dialog, and the labels are read back from
 * WaterPlanPrefs through the update methods.
 */
class DrinkSettingFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Right-to-left locales get a separate mirrored layout instead of relying on automatic
        // mirroring.
        return inflater.inflate(
            if (LocaleUtils.isRtl(R()!!)) R.layout.wt_fragment_drink_setting_rtl
            else R.layout.wt_fragment_drink_setting, container, false
        )
    }

    // 0:ml 1:fl oz
    private var unit = 0
    /**
     * Index into DrinkFormatter.mlTargets or flOzTargets, depending on the unit, so both lists
     * must be long enough for any stored index.
     */
    private var targetIndex = 0
    private var intervalIndex = 0
    /**
     * Reminder interval in whole minutes, converted from the millisecond value in prefs.
     */
    private var intervalMinutes =0
    /**
     * Choices for the interval dialog in minutes, from 30 to 300 in steps of 30. The selected
     * position is kept in intervalIndex.
     */
    private val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)
    private var reminderStartHour = 0
    private var reminderStartMinute = 0
    private var reminderEndHour = 0
    private var reminderEndMinute = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)
            .setOnCheckedChangeListener(SwitchCheckedListener(this, 1))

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
        requireView().findViewById<View>(R.id.status_bar_space_view).layoutParams.height =
            statusbarHeight
        (N() as AppCompatActivity).setSupportActionBar(
            requireView().findViewById(
                R.id.setting_toolbar
            )
        )
        (N() as AppCompatActivity).supportActionBar!!.n(
            true
        )
        // Transparent toolbar background so the screen behind it shows through.
        requireView().findViewById<Toolbar>(R.id.setting_toolbar).background.alpha = 0

        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setTitle(R.string.wt_setting_title)
        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setTitleTextColor(Z().getColor(R.color.wp_drink_title_text_color))

        requireView().findViewById<Toolbar>(R.id.setting_toolbar)
            .setNavigationOnClickListener(ToolbarBackListener(this, 3))

        // These calls also copy prefs into the fields that onClick later uses as the dialogs'
        // initial selection. They must run before any row can be clicked.
        updateUnitAndTarget()

        updateReminderTimes()

        updateReminderModeText()


        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch).let {
            it.isChecked = WaterPlanPrefs.isFurtherReminder
        }

        // Converts stored milliseconds to minutes before the lookup, e.g. 5400000 / 60 / 1000 = 90
        // gives index 2. A value not in intervalOptions gives -1.
        intervalIndex = intervalOptions.indexOf(WaterPlanPrefs.reminderInterval2 / 60 / 1000)
        updateIntervalText()
    }

    fun updateReminderModeText() {
        // A mode other than 0, 1 or 2 leaves the label as it was.
        when (WaterPlanPrefs.reminderMode2) {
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
        // Integer division drops any partial minute, e.g. 5430000 ms shows as 90.
        intervalMinutes =
            WaterPlanPrefs.reminderInterval2 / 1000 / 60
        requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv)
            .text = DrinkFormatter.formatMinutes(R()!!, intervalMinutes)
    }

    fun updateUnitAndTarget() {
        unit = WaterPlanPrefs.capacityUnit2
        targetIndex = WaterPlanPrefs.targetIndex

        // 0 means ml and any other value means fl oz.
        if (unit == 0) {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)
                .let {
                    it.text = e0(R.string.wt_unit_ml)
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)
                .let {
                    // The whole list is formatted just to pick one entry. An index past the end
                    // throws.
                    it.text = DrinkFormatter.mlTargets.map { target ->
                        "$target ${Z().getString(R.string.wt_unit_ml)}"
                    }[targetIndex]
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv)
                .let {
                    // The suggested daily amount is fixed per unit: 2000 ml, or 64 fl oz.
                    it.text = getString(
                        R.string.wt_target_desc,
                        "2000 ${e0(R.string.wt_unit_ml)}"
                    )
                }

        } else {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)
                .let {
                    it.text = e0(R.string.wt_unit_fl_oz)
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)
                .let {
                    it.text = DrinkFormatter.flOzTargets.map { target ->
                        "$target ${Z().getString(R.string.wt_unit_fl_oz)}"
                    }[targetIndex]
                }

            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv)
                .let {
                    it.text = getString(
                        R.string.wt_target_desc,
                        "64 ${e0(R.string.wt_unit_fl_oz)}"
                    )
                }
        }
    }

    /**
     * Times are stored as separate hour and minute values. The fields are kept in sync here so the
     * picker dialogs open at the saved time.
     */
    fun updateReminderTimes() {
        reminderStartHour = WaterPlanPrefs.startHour
        reminderStartMinute = WaterPlanPrefs.startMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv)
            .let {
                it.text = e_2.a0(reminderStartHour, reminderStartMinute)
            }

        reminderEndHour = WaterPlanPrefs.endHour
        reminderEndMinute = WaterPlanPrefs.endMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_end_hours_tv)
            .let {
                it.text = e_2.a0(reminderEndHour, reminderEndMinute)
            }
    }

    override fun onClick(v: View?) {
        // Only clicks on the registered rows are handled. A null view or any other id does
        // nothing.
        if (v == null) return

        if (v.id == R.id.ll_drink_setting_capacity_tv) {
            // The unit is reread from prefs so the dialog preselects the saved unit, not a stale
            // field.
            unit = WaterPlanPrefs.capacityUnit2
            val unitNames = arrayOf(
                Z().getString(R.string.wt_unit_ml),
                Z().getString(R.string.wt_unit_fl_oz)
            )
            ChoiceDialog.show(
                R(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv),
                unitNames,
                unit,
                CallbackAdapter(this, 2)
            )
        } else if (v.id == R.id.const_drink_setting_target) {
            // Uses the cached unit field, so the target list matches the last unit read from
            // prefs.
            val unitNames: Array<String> =
                if (unit == 0) {  // ml
                    DrinkFormatter.mlTargets.map {
                        "$it ${Z().getString(R.string.wt_unit_ml)}"
                    }.toTypedArray()
                } else {            // fl oz
                    DrinkFormatter.flOzTargets.map {
                        "$it ${Z().getString(R.string.wt_unit_fl_oz)}"
                    }.toTypedArray()
                }
            ChoiceDialog.show(
                R(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv),
                unitNames,
                targetIndex,
                ActivityHolder(this)
            )
        } else if (v.id == R.id.ll_drink_setting_interval) {
            val unitNames =
                intervalOptions.map {
                    DrinkFormatter
                        .formatMinutes(R()!!, it)
                }.toTypedArray()

            // If intervalIndex is -1 because the stored interval was not in the list, it is passed
            // to the dialog unchanged.
            ChoiceDialog.show(
                R(),
                requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv),
                unitNames,
                intervalIndex,
                AdjustPlanRepository(this, 6)
            )

        } else if (v.id == R.id.ll_drink_setting_reminder_start) {

            val dialog = DrinkTimePickerDialog(
                N(), reminderStartHour, reminderStartMinute,
                StartTimeCallback(this, 5)
            )
            dialog.titleText = e0(R.string.wt_reminder_start)
            dialog.show()

        } else if (v.id == R.id.ll_drink_setting_reminder_end) {

            val dialog = DrinkTimePickerDialog(
                N(), reminderEndHour, reminderEndMinute,
                EndTimeCallback(this, 6)
            )

            dialog.titleText = e0(R.string.wt_reminder_end)
            dialog.show()
        } else if (v.id == R.id.ll_drink_setting_reminder_mode) {

            val dialog = ReminderModeDialog(R())
            // After the dialog is confirmed, this action refreshes the mode label and logs the
            // chosen mode.
            dialog.onConfirm = DrinkModeSelectAction(this)
            dialog.show()
        }
    }
}
