package app.listener2

import analytics.Analytics
import android.content.Context
import app.drink.DrinkSettingFragment
import app.guide.ExerciseInfoFragment
import app.prefs.WaterPlanPrefs
import app.settings.widget.MusicRowView
import com.cytevex.widget.setting.view.GroupSettings
import drink.DrinkModelCenter
import me.settings.PurchaseEvent
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem
import widget.ChoiceDialog

/**
 * Holds a screen for its callbacks:
 * - as a choice listener, the daily drink target of DrinkSettingFragment: saves the index,
 *   refreshes the labels and the reminder schedule;
 * - as a row factory, the music row (a PurchaseEvent) of WorkoutSettingsActivity: a MusicRowView;
 * - as the exercise info listener, the plan screen it holds (ExerciseInfoFragment reads activity).
 */
class ActivityHolder(@JvmField val activity: Any) : ChoiceDialog.ChoiceListener, GroupSettings.RowViewFactory,
    ExerciseInfoFragment.ExerciseInfoListener {
    /**
     * Valid only when activity is a DrinkSettingFragment; any other holder throws
     * ClassCastException on a choice.
     */
    override fun onClick(position: Int) {
        val fragment = activity as DrinkSettingFragment
        // The fragment field and the saved index are both set before the labels refresh.
        fragment.targetIndex = position
        WaterPlanPrefs.drinkTargetIndex = position
        fragment.updateUnitAndTarget()
        // If the fragment is detached, the index and labels are already updated, but the
        // reschedule and the event are skipped.
        val context = fragment.context ?: return
        DrinkModelCenter.getInstance(context).getReminderManager().reschedule()
        Analytics.logEvent(context, "drink_set_target", position.toString())
    }

    /**
     * Only PurchaseEvent rows get a view here, and activity must then be a Context.
     */
    override fun create(descriptor: BaseRowItem?): BaseRowView<BaseRowItem>? {
        if (descriptor is PurchaseEvent) {
            return MusicRowView(activity as Context)
        }
        return null
    }
}
