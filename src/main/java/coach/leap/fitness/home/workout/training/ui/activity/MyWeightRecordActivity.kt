/*
 * Weight record screen that shows weight progress, BMI and height entry. initListeners first
 * compares part of the app signature with a stored value, then calls initAfterCheck to fill the
 * views. The height picker saves height and unit to HealthPreferences, refreshes the views that
 * depend on them and then calls requestFitPermission. That method either asks for fit permission
 * or writes the value directly to WeightInfoStore.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import analytics.Analytics
import android.view.View
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2
import app.fit.FitPermissionManager
import app.health.HealthPreferences
import app.health.WeightInfoStore
import kotlinx.android.synthetic.main.activity_weight_record.*
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.listener2.FitPermissionRequestCallback
import app.listener2.MenuItemClickListener
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import app.locale.Languages
import app.iap.util.HeightPickerDialog
import app.iap.util.HeightPickerListener
import screen.ScreenHelper
import app.integrity.IntegrityCheck
import app.util3.ArgChecks

class MyWeightRecordActivity : BaseToolbarActivity() {

    override fun initViews() {
        setToolbarTitle(getString(R.string.weight).uppercase(Languages.currentLocale))
        setupStatusBar()
        toolbar?.inflateMenu(R.menu.menu_weight_record_activity)
        toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this, 1))
    }

    override fun initListeners() {
        ScreenHelper.setup(this)
        // Integrity check: compares a slice of the signature string with the expected value
        try {
            // Takes the 31 characters at indexes 1101 to 1131, so a shorter signature throws and
            // is handled by the catch.
            val actual = IntegrityCheck.getSignature(this).substring(1101, 1132).toByteArray(Charsets.UTF_8)
            val expected = "5014aa97214eb38fd160f50b7449019".toByteArray(Charsets.UTF_8)
            // About half the runs check only a random-length prefix, the rest compare all bytes.
            if (System.currentTimeMillis() % 2 == 0L) {
                // end is 0 to 14 for 31 bytes, and indexes 0 through end are checked; end = 3
                // checks four bytes.
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    // 0x8000000 means every checked byte matched, 16 means a mismatch, and the xor
                    // is non-zero only for 16.
                    if (i > end) {
                        result = 0x8000000
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.fail()
            }
        } catch (ex: Exception) {
            // Any exception, such as an out-of-range substring, is treated as a failed check.
            ex.printStackTrace()
            IntegrityCheck.fail()
        }
        initAfterCheck()
    }

    /** What the screen sets up once the signature check has passed. */
    fun initAfterCheck() {
        updateIndicatorProgress()
        updateBmi()
        btnRecord.setOnClickListener(ViewClickHandler(this, 6))
        updateHeightViews()
        // The tip is visible only when needsFitPermission returns true.
        ArgChecks.setVisibilityOrHide(fitPermissionTipView, FitPermissionManager.needsFitPermission(this), true)

        fitPermissionTipView.setOnClickListener(ViewClickListener(this, 9))
    }

    fun updateHeightViews() {
        // With a saved height the edit label shows and the calculate button hides; otherwise the
        // label becomes INVISIBLE, keeping its space.
        if (HealthPreferences.getLastInputHeight() > 0) {
            tvEditHeight.visibility = View.VISIBLE
            btnCalBmi.visibility = View.GONE

            tvEditHeight.setOnClickListener(ClickDispatcher(this, 7))
        } else {
            tvEditHeight.visibility = View.INVISIBLE
            btnCalBmi.visibility = View.VISIBLE

            btnCalBmi.setOnClickListener(ClickDispatcher2(this, 9))
        }
    }

    /**
     * Opens a height picker, not a weight picker, and on confirm stores the new height and unit.
     */
    fun showWeightPicker() {
        val old = HealthPreferences.getHeightUnit()
        val h = HealthPreferences.getLastInputHeight().toDouble()
        // Defaults to 170 when no height has been saved yet

        val pickerDialog = HeightPickerDialog(this, if (h == 0.0) 170.0 else h, old)

        pickerDialog.listener = object : HeightPickerListener {
            override fun onConfirm(centimeters: Double, unit: Int) {
                HealthPreferences.setLastInputHeight(centimeters.toFloat())

                HealthPreferences.setHeightUnit(unit)

                updateHeightViews()
                updateBmi()

                // The indicator and the chart are refreshed only when the unit changed.
                if (old != unit) {
                    updateIndicatorProgress()
                    weightChartLayout.setChartData(0L)
                }
                Analytics.logEvent(
                    this@MyWeightRecordActivity, g_2.c("H2UbZyt0GmIlaWhoKmkBaHQ=", "MUUDi3Yz"), ""
                )
                // Passing false sends the height branch through requestFitPermission.
                requestFitPermission(this@MyWeightRecordActivity, false)
            }

            override fun onCancel() {
            }
        }

        pickerDialog.show()
    }

    fun updateBmi() {
        val h = HealthPreferences.getLastInputHeight().toDouble()
        // Skipped when no height is stored, which avoids dividing by zero; if e_2.o yields 65.0
        // and h = 170, BMI = 65 / 2.89 ≈ 22.49.
        if (h > 0) {
            bmiView.BMIValue =
                (e_2.o(HealthPreferences.getLastInputWeight()) / (h / 100.0 * (h / 100.0))).toFloat()
        }
    }

    fun updateIndicatorProgress() {
        val targetUnit = HealthPreferences.getWeightUnit()

        // Goal, start and last weight each go through e_2.r with the current unit, then e_2.x with
        // 1, so all three use the same unit as the label.
        indicatorProgressView.unitText = e_2.e0(targetUnit)

        indicatorProgressView.end =
            e_2.x(e_2.r(HealthPreferences.getWeightGoal(), targetUnit), 1).toFloat()
        indicatorProgressView.start =
            e_2.x(e_2.r(HealthPreferences.getWeightStart(), targetUnit), 1).toFloat()
        indicatorProgressView.current =
            e_2.x(e_2.r(HealthPreferences.getLastInputWeight(), targetUnit), 1).toFloat()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_weight_record
    }

    companion object {
        private const val ZERO = 0

        /** Read by MenuItemClickListener case 1 (ADDED by c7-dispatch-b). */
        const val INIT_STATE = 0

        /**
         * isWeight chooses whether the last weight or the last height is checked and then stored.
         */
        fun requestFitPermission(activity: MyWeightRecordActivity, isWeight: Boolean) {
            val needsUpdateBodyData = FitPermissionManager.needsBodyDataUpdate(
                activity, if (isWeight) HealthPreferences.getLastInputWeight() else HealthPreferences.getLastInputHeight(),
                isWeight
            )

            if (needsUpdateBodyData) {
                // The callback receives isWeight, so it continues the same weight or height case
                // once permission is answered.
                FitPermissionManager.checkFitPermission(
                    activity, FitPermissionRequestCallback(activity, isWeight)
                )
            } else {
                if (isWeight) {
                    // Stores the last weight with the current time passed as both time arguments.
                    WeightInfoStore.updateWeight(System.currentTimeMillis(), HealthPreferences.getLastInputWeight().toDouble(), System.currentTimeMillis())
                } else {
                    WeightInfoStore.fetchHeight(activity)
                }
            }
        }
    }

}
