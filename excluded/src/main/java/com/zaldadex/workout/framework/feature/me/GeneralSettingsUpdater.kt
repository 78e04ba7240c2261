/*
 * Hands a new summary for a settings row to the UI thread: when invoked as a function with the
 * summary, it looks up the activity's container view and posts a SettingsDispatchTask carrying the
 * row, the summary and the activity.
 */
package com.zaldadex.workout.framework.feature.me

import app.dispatch.SettingsDispatchTask
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.view.ContainerView
import app.settings.widget.TipItem

class GeneralSettingsUpdater(
    private val activity: GeneralSettingsActivity,
    private val settingItem: TipItem
) : (String) -> Unit {

    override fun invoke(summary: String) {
        val containerView = activity.findCachedView(R.id.mContainerView) as ContainerView
        containerView.post(SettingsDispatchTask(settingItem, summary, activity, 2))
    }
}
