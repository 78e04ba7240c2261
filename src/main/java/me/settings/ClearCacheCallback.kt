package me.settings

import android.view.View
import app.settings.widget.TipItem
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.view.ContainerView
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import toast.ToastHelper

/**
 * The end of "clear cache" on the general settings page: the row shows the cache size left, and a
 * toast says it was cleared (on the main thread).
 */
class ClearCacheCallback(
    private val activity: GeneralSettingsActivity,
    private val descriptor: TipItem
) : (String) -> Unit {
    override fun invoke(size: String) {
        activity.runOnUiThread {
            try {
                descriptor.rightText = size
                (activity.findViewById<View>(R.id.mContainerView) as ContainerView)
                    .updateDescriptor(R.id.me_general_clear_cache, descriptor)
                ToastHelper.show(activity, R.string.successfully_cleared)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
