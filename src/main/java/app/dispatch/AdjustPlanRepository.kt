package app.dispatch

import analytics.Analytics
import app.drink.DrinkSettingFragment
import app.prefs.WaterPlanPrefs
import drink.DrinkModelCenter
import android.content.Context
import com.cytevex.widget.setting.view.GroupSettings
import app.settings.widget.CoachGenderItem
import app.settings.widget.CoachGenderView
import me.settings.CountingVoiceRow
import me.settings.SliderRow
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem
import widget.ChoiceDialog

/**
 * Choice of a list dialog. type 6: the reminder interval of DrinkSettingFragment (minutes from
 * intervalOptions, saved in milliseconds), then the reminder is rescheduled.
 * Row factory. type 5: WorkoutSettingsActivity's groups: the counting-voice row (a SliderRow) gets a
 * CountingVoiceRow and the coach gender row (a CoachGenderItem) a CoachGenderView.
 */
class AdjustPlanRepository(val target: Any, val type: Int) : ChoiceDialog.ChoiceListener, GroupSettings.RowViewFactory {
    /**
     * For type 5, target must be a Context. Rows of other kinds get null.
     */
    override fun create(descriptor: BaseRowItem?): BaseRowView<BaseRowItem>? {
        if (descriptor is SliderRow) {
            return CountingVoiceRow(target as Context)
        }
        if (descriptor is CoachGenderItem) {
            return CoachGenderView(target as Context)
        }
        return null
    }

    override fun onClick(position: Int) {
        // target must be a DrinkSettingFragment, or the cast throws ClassCastException.
        val fragment = target as DrinkSettingFragment
        fragment.intervalIndex = position
        // Minutes to milliseconds: an option of 30 is saved as 1800000.
        WaterPlanPrefs.reminderInterval = fragment.intervalOptions[position] * 60 * 1000
        fragment.updateIntervalText()
        // The choice and its text are kept even when the fragment is detached. Only the reschedule
        // and the event need a context.
        val context = fragment.context ?: return
        DrinkModelCenter.getInstance(context).getReminderManager().reschedule()
        Analytics.logEvent(context, "drink_set_interval", fragment.intervalOptions[position].toString())
    }
}
