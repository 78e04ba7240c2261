/*
 * Lists gender, weight, height and age as editable rows, plus a fit permission tip row when
 * FitPermissionManager reports support. Tapping a row opens a picker dialog. initListeners builds
 * a GroupSettings from HealthPreferences values and binds it to the GroupView with this activity
 * as the RowActionListener, so onItemClick receives the row ids. onActivityResult completes a fit
 * permission request by closing FitPermissionManager's shared dialog, then invoking and clearing
 * its static callback. The companion functions take the activity explicitly, so code outside it
 * can hide the fit row or sync weight or height.
 */
package com.zaldadex.workout.framework.feature.me

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.view.GroupSettings
import com.cytevex.widget.setting.view.GroupView
import app.fit.FitPermissionManager
import app.billing.FeatureFlags
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.HeightPickerDialog
import com.cytevex.widget.picker.WeightSetDialog as WeightPickerDialog
import me.settings.GenderSettingListener
import me.settings.HeightSettingListener
import me.settings.ProfileDeleteCallback
import me.settings.ProfileLogoutCallback
import me.settings.ProfileRowListener
import me.settings.WeightSettingListener
import app.rows.GeneralRowItem
import app.rows.RowActionListener
import app.settings.widget.AgePickerDialog
import app.settings.widget.GenderPickerDialog
import app.settings.widget.PermissionTipItem
import app.settings.widget.PermissionTipView
import fonts.TypefaceManager
import textstyle.TypefacePolicy
import java.util.Calendar

class ProfileActivity : BaseToolbarActivity(), RowActionListener {
    /**
     * Set in initListeners. When true, the height row drops its divider because the fit tip row is
     * placed right after it.
     */
    var fitEnabled: Boolean = false

    override fun initListeners() {
        fitEnabled = FitPermissionManager.isFitSupported(this)
        val titleTypeface = ResourcesCompat.getFont(this, R.font.exo2_bold)
        var valueTypeface: Typeface? = ResourcesCompat.getFont(this, R.font.barlow_regular)
        // When the policy asks for it, a custom typeface replaces Barlow for the row values.
        if (TypefacePolicy.shouldUseCustomTypeface()) {
            valueTypeface = TypefaceManager.getInstance().getCustomTypeface()
        }
        val settings = GroupSettings()
        // Only PermissionTipItem rows are given a PermissionTipView here. This factory returns
        // null for every other item.
        settings.rowViewFactory = GroupSettings.RowViewFactory { if (it is PermissionTipItem) PermissionTipView(this) else null }
        settings.titleSize = 16
        settings.itemPadding = 15
        settings.itemHeight = 60
        settings.showDividers = true
        settings.rightTextSize = 16
        settings.rightTextStyle = ResourcesCompat.getFont(this, R.font.lato_regular)
        // The group-level title style reuses the Lato right-text typeface. Each row below still
        // sets its own title and value typefaces.
        settings.titleStyle = settings.rightTextStyle

        val genderRow = GeneralRowItem(R.id.me_profile_gender)
        genderRow.titleRes = R.string.gender
        genderRow.rightText = getString(if (FeatureFlags.isMale()) R.string.male else R.string.female)
        genderRow.iconRes = R.drawable.ic_general_edit
        genderRow.titleColor = R.color.white
        genderRow.titleTextSize = 18
        genderRow.titleTypeface = titleTypeface
        genderRow.rightColor = R.color.gray_ccc
        genderRow.rightTextSize = 18
        genderRow.rightTypeface = valueTypeface
        settings.addRow(genderRow)

        val weightRow = GeneralRowItem(R.id.me_profile_weight)
        weightRow.titleRes = R.string.weight
        weightRow.rightText = getWeightText()
        weightRow.iconRes = R.drawable.ic_general_edit
        weightRow.showDivider = true
        weightRow.titleColor = R.color.white
        weightRow.titleTextSize = 18
        weightRow.titleTypeface = titleTypeface
        weightRow.rightColor = R.color.gray_ccc
        weightRow.rightTextSize = 18
        weightRow.rightTypeface = valueTypeface
        settings.addRow(weightRow)

        val heightRow = GeneralRowItem(R.id.me_profile_height)
        heightRow.titleRes = R.string.height
        heightRow.rightText = getHeightText()
        heightRow.iconRes = R.drawable.ic_general_edit
        heightRow.showDivider = !fitEnabled
        heightRow.titleColor = R.color.white
        heightRow.titleTextSize = 18
        heightRow.titleTypeface = titleTypeface
        heightRow.rightColor = R.color.gray_ccc
        heightRow.rightTextSize = 18
        heightRow.rightTypeface = valueTypeface
        settings.addRow(heightRow)

        // This is the second isFitSupported query. It decides whether the tip row is inserted
        // between the height and age rows.
        val fitSupported = FitPermissionManager.isFitSupported(this)
        // age stays 0 unless a birthday that is not in the future yields a positive year count.
        var age = 0
        if (fitSupported) {
            val fitRow = PermissionTipItem(R.id.me_fit)
            fitRow.showDivider = false
            settings.addRow(fitRow)
        }

        val ageRow = GeneralRowItem(R.id.me_profile_age)
        ageRow.titleRes = R.string.age
        val savedAge = HealthPreferences.getAge()
        val ageText: String
        // A stored age above zero is shown directly. Otherwise an age is derived, and if positive
        // it is saved back, so later openings take this branch.
        if (savedAge > 0) {
            ageText = savedAge.toString()
        } else {
            // Derives the age from the stored birthday
            val birthday = HealthPreferences.getBirthdayMillis()
            val now = Calendar.getInstance()
            now.timeInMillis = System.currentTimeMillis()
            val birth = Calendar.getInstance()
            birth.timeInMillis = birthday
            // A birthday after now leaves age at 0, so the row text is empty.
            if (!birth.after(now)) {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                // The year difference is lowered by one while today's day-of-year is still before the
                // birth day-of-year. For example, a difference of 25 with today at day 100 and birth at
                // day 150 gives 24.
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age--
                }
            }
            // A result of 0, for example for a birthday within the past year, is neither saved nor
            // shown.
            if (age > 0) {
                HealthPreferences.setAge(age)
                ageText = age.toString()
            } else {
                ageText = ""
            }
        }
        ageRow.rightText = ageText
        ageRow.iconRes = R.drawable.ic_general_edit
        ageRow.titleColor = R.color.white
        ageRow.titleTextSize = 18
        ageRow.titleTypeface = titleTypeface
        ageRow.rightColor = R.color.gray_ccc
        ageRow.rightTextSize = 18
        ageRow.rightTypeface = valueTypeface
        settings.addRow(ageRow)

        // bind registers this activity as the row listener before render draws the rows.
        findViewById<GroupView>(R.id.mGroupView).bind(settings, this)
        findViewById<GroupView>(R.id.mGroupView).render()
        Analytics.logEvent(this, "profile_show", "")
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.my_profile)
    }

    /**
     * A height of exactly 0.0f counts as unset and shows as blank. Otherwise HealthPreferences
     * formats the stored height.
     */
    fun getHeightText(): String {
        val h = HealthPreferences.getLastInputHeight()
        return if (0.0f == h) "" else HealthPreferences.formatHeight(true)
    }

    /**
     * A weight of exactly 0.0f counts as unset and shows as blank. Otherwise HealthPreferences
     * formats the stored weight.
     */
    fun getWeightText(): String {
        val w = HealthPreferences.getLastInputWeight()
        return if (0.0f == w) "" else HealthPreferences.formatWeight(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 13 is handled here. Every other code reaches super and nothing more.
        if (requestCode == 13) {
            // The shared dialog is dismissed and cleared inside its own try, so an exception there
            // still lets the callback block below run.
            try {
                val dialog = FitPermissionManager.dialog
                if (dialog != null && dialog.isShowing) {
                    FitPermissionManager.dialog?.dismiss()
                    FitPermissionManager.dialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // -1 is Activity.RESULT_OK. Any other result, including a cancel, logs the failure
                // label and calls onFailed.
                if (resultCode == -1) {
                    Analytics.logEvent(this, "FitPermission", "\u83b7\u53d6\u6743\u9650\u6210\u529f")
                    FitPermissionManager.callback?.onRequest()
                } else {
                    Analytics.logEvent(this, "FitPermission", "\u83b7\u53d6\u6743\u9650\u5931\u8d25")
                    FitPermissionManager.callback?.onFailed()
                }
                // The static callback is cleared after either branch. A later result with code 13
                // then finds null, and the safe calls invoke nothing.
                FitPermissionManager.callback = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Toggle events are ignored on this screen.
     */
    override fun onToggle(rowId: Int, isChecked: Boolean) {}

    override fun onItemClick(rowId: Int) {
        if (rowId == R.id.me_profile_weight) {
            val weight = HealthPreferences.getLastInputWeight()
            val unit = HealthPreferences.getWeightUnit()
            // The weight picker opens at the last input weight in the stored unit, with its range
            // set to 20 to 230.
            val dialog = WeightPickerDialog(this, weight.toDouble(), unit, IntRange(20, 230))
            dialog.speedListener = WeightSettingListener(this, rowId)
            dialog.show()
        } else if (rowId == R.id.me_profile_age) {
            // An age of 0 counts as unset and opens the picker at 26, within the range 1 to 99.
            val age = if (HealthPreferences.getAge() != 0) HealthPreferences.getAge() else 26
            val dialog = AgePickerDialog(this, 1, 99, age)
            dialog.listener = ProfileRowListener(this, rowId)
            dialog.show()
        } else if (rowId == R.id.me_profile_height) {
            val height = HealthPreferences.getLastInputHeight().toDouble()
            // A height of 0.0 counts as unset and opens the picker at 170 in the stored height
            // unit.
            val h = if (height == 0.0) 170.0 else height
            val unit = HealthPreferences.getHeightUnit()
            val dialog = HeightPickerDialog(this, h, unit)
            dialog.listener = HeightSettingListener(this, rowId)
            dialog.show()
        } else if (rowId == R.id.me_profile_gender) {
            val gender = HealthPreferences.getGender()
            val dialog = GenderPickerDialog(this, gender)
            dialog.listener = GenderSettingListener(this, rowId)
            dialog.show()
        } else if (rowId == R.id.me_fit) {
            // Tapping the fit tip row starts the permission check with a ProfileDeleteCallback
            // bound to this activity.
            FitPermissionManager.checkFitPermission(this, ProfileDeleteCallback(this))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_me_profile

    fun findCachedViewById(id: Int): View? = findViewById(id)

    companion object {
        @JvmStatic
        fun refreshFitRows(activity: ProfileActivity) {
            // Restores the height row's divider and hides the fit row, reversing the layout chosen
            // when fit is supported, then redraws the group.
            activity.findViewById<GroupView>(R.id.mGroupView).findDescriptor(R.id.me_profile_height).showDivider = true
            val fitItem = activity.findViewById<GroupView>(R.id.mGroupView).findDescriptor(R.id.me_fit) as PermissionTipItem
            fitItem.visible = false
            activity.findViewById<GroupView>(R.id.mGroupView).render()
        }

        @JvmStatic
        fun toggleFitAccess(activity: ProfileActivity, isChecked: Boolean) {
            // isChecked selects the value passed on: true sends the last input weight and false
            // sends the last input height.
            val savedValue = if (isChecked) HealthPreferences.getLastInputWeight() else HealthPreferences.getLastInputHeight()
            val dialog = FitPermissionManager.needsBodyDataUpdate(activity, savedValue, isChecked)
            // If an update is needed, the permission check runs first. Otherwise the value is
            // written directly: weight goes to WeightInfoStore stamped with the current time, and
            // height is fetched.
            if (dialog) {
                FitPermissionManager.checkFitPermission(activity, ProfileLogoutCallback(activity, isChecked))
            } else if (isChecked) {
                WeightInfoStore.updateWeight(System.currentTimeMillis(), HealthPreferences.getLastInputWeight().toDouble(), System.currentTimeMillis())
            } else {
                WeightInfoStore.fetchHeight(activity)
            }
        }
    }
}
