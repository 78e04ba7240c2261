/*
 * Shows the user's weight record screen: a progress indicator from start weight through current
 * weight to goal weight, a weight chart and a BMI view, all read from HealthPreferences. The
 * record button, the toolbar's reset-goal item and the height dialog each write through their own
 * picker or dialog. After a confirm, the screen refreshes by calling updateIndicators, updateBmi
 * and the chart again, so every value shown is re-read from preferences rather than kept in
 * fields.
 */
package com.zaldadex.daily.detail.weight

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import kotlinx.android.synthetic.main.activity_weight_record.*
import app.iap.util.HeightPickerDialog
import app.iap.util.WeightGoalDialog
import app.iap.util.WeightRecordPicker
import app.iap.util.RecordListener
import dialog.OnConfirmListener
import app.base.BaseToolbarActivity
import app.health.HealthPreferences
import app.health.WeightInfoStore
import analytics.Analytics
import app.locale.Languages
import utils.ArgChecks

open class WeightRecordActivity : BaseToolbarActivity() {

    companion object {
        const val initialPosition = 0

        /**
         * When no height has been stored yet (0.0), the dialog opens at 170 cm. On confirm, only
         * the BMI is recomputed.
         */
        fun showHeightDialog(activity: WeightRecordActivity) {
            val unit = HealthPreferences.getHeightUnit()
            val heightInCm = HealthPreferences.getLastInputHeight().let { if (it == 0.0) 170.0 else it }

            HeightPickerDialog(activity, heightInCm, unit).apply {
                listener = object : OnConfirmListener {
                    override fun onConfirm() {
                        activity.updateBmi()
                    }
                }
            }.show()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_weight_record

    override fun initViews() {
        // The title is upper-cased with the app's current locale rather than the device default.
        setToolbarTitle(getString(R.string.weight).toUpperCase(Languages.currentLocale))
        this.setupStatusBar()

        // The menu and its click handling are set up only when getToolbar3 returns a toolbar.
        getToolbar3()?.apply {
            inflateMenu(R.menu.menu_weight_record_activity)
            setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        // The goal dialog is seeded with the stored start weight and unit.
                        // Confirming it redraws the indicator, which reads the goal again.
                        R.id.action_reset_goal -> {
                            WeightGoalDialog(
                                this@WeightRecordActivity,
                                HealthPreferences.getWeightStart2(),
                                HealthPreferences.getWeightUnit()
                            ).apply {
                                listener = object : OnConfirmListener {
                                    override fun onConfirm() {
                                        updateIndicators()
                                    }

                                }
                            }.show()
                        }
                    }
                    // Returning true marks every menu click as handled, including ids other than
                    // reset-goal.
                    return true
                }
            })
        }
    }

    override fun initListeners() {
        // The indicator and BMI are filled once before the record button is wired, so the screen
        // shows stored values right away.
        updateIndicators()
        updateBmi()
        findViewById<TextView>(R.id.btnRecord).setOnClickListener {
            val recordPicker = WeightRecordPicker(
                this,
                HealthPreferences.getLastInputWeight(),
                HealthPreferences.getWeightUnit()
            ).apply {
                listener = object : RecordListener {

                    override fun onCancel() {}

                    // The weight and unit are stored first, because every refresh below re-reads
                    // them from HealthPreferences.
                    override fun onSave(weightValue: Double, unit: Int, date: Long) {
                        HealthPreferences.recordWeightForDay(weightValue, date)
                        HealthPreferences.setWeightUnit(unit)
                        updateIndicators()
                        // The chart is reloaded at the start of the saved record's day, so a
                        // back-dated record shows its own day.
                        this@WeightRecordActivity.weightChartLayout.setChartData(ArgChecks.startOfDay(date))
                        // Comparing day starts means a record dated 08:00 today still counts as
                        // today when saved at 20:00.
                        if (ArgChecks.startOfDay(date) == ArgChecks.startOfDay(System.currentTimeMillis())) {
                            WeightInfoStore.onTodayWeightUpdated(this@WeightRecordActivity)
                        }
                        updateBmi()
                        Analytics.logEvent(this@WeightRecordActivity, "weight_update_save", "")
                    }
                }
            }
            recordPicker.show()
        }
        updateHeightViews()
    }


    /**
     * A stored height above zero shows the edit link. Otherwise the calculate-BMI button is shown;
     * INVISIBLE keeps the link's layout space.
     */
    fun updateHeightViews() {
        val heightRecord = HealthPreferences.getLastInputHeight()
        if (heightRecord > 0) {
            tvEditHeight.visibility = View.VISIBLE
            btnCalBmi.visibility = View.GONE
            tvEditHeight.setOnClickListener {
                showHeightDialog(this)
            }
        } else {
            tvEditHeight.visibility = View.INVISIBLE
            btnCalBmi.visibility = View.VISIBLE
            btnCalBmi.setOnClickListener {
                showHeightDialog(this)
                Analytics.logEvent(this, "weight_bmi_cal", "")
            }
        }
    }

    fun updateBmi() {
        val heightCm = HealthPreferences.getLastInputHeight()
        // With no height, the division is skipped and the BMI view keeps whatever it showed
        // before. With 170 cm the divisor is 1.7 × 1.7 = 2.89, so if e_2.o yields 65, the BMI is
        // about 22.5.
        if (heightCm > 0) {
            bmiView.setBMIValue(
                (e_2.o(HealthPreferences.getLastInputWeight()) / (heightCm / 100.0).let { it * it }).toFloat()
            )
        }
    }


    fun updateIndicators() {
        val unit = HealthPreferences.getWeightUnit()
        // Goal, start and current weights all pass through the same e_2 calls with the current
        // unit, so the three marks stay on one scale.
        indicatorProgressView.setUnitText(e_2.e0(unit))
        indicatorProgressView.setEnd(e_2.x(e_2.r(HealthPreferences.getWeightGoal2(), unit), 1).toFloat())
        indicatorProgressView.setStart(e_2.x(e_2.r(HealthPreferences.getWeightStart2(), unit), 1).toFloat())
        indicatorProgressView.setCurrent(
            e_2.x(e_2.r(HealthPreferences.getLastInputWeight(), unit), 1).toFloat()
        )
    }
}
