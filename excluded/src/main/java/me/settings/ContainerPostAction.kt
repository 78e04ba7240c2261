/*
 * Acts as a function that takes a setting string. When invoked, it looks up the activity's
 * container view and posts a SettingsActionTask with the presenter, that string, the activity and
 * the code 1, so the task runs later through View.post and not inside this call.
 */
package me.settings

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.cytevex.widget.setting.view.ContainerView

import coach.leap.fitness.home.workout.training.R
import app.settings.widget.TipItem
import app.dispatch.SettingsActionTask

/** Posts the chosen setting to the settings container. */
class ContainerPostAction(
    val activity: GeneralSettingsActivity,
    val presenter: TipItem
) : (String) -> Unit {
    /**
     * A failed lookup or cast is caught and only printed, so the caller sees no exception and
     * nothing is posted.
     */
    override operator fun invoke(tipSetting: String) {
        try {
            val containerView = activity.findCachedViewById(R.id.mContainerView) as ContainerView
            containerView.post(SettingsActionTask(presenter, tipSetting, activity, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
