package app.workout.framework.base.feature.me

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity
import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import fit.sync.GoogleFitManager
import rows.SettingsHost
import utils.buildIntent

/**
 * What the Me tab's rows do: a tap opens the row's page, the Google Fit switch connects or
 * disconnects (the result comes back as a FitConnectEvent).
 */
open class MeSettingHelper(private val settingsHost: SettingsHost, private val fitHelper: GoogleFitManager) {

    /**
     * Taps go through openPage, which a subclass can override.
     */
    fun handleItemClick(id: Int, activity: Activity) {
        openPage(id, activity)
    }

    /** Unknown ids do nothing. */
    open fun openPage(id: Int, activity: Activity) {
        when (id) {
            R.id.me_general_settings -> activity.startActivity(activity.buildIntent(GeneralSettingsActivity::class.java))
            R.id.me_workout_settings -> activity.startActivity(activity.buildIntent(WorkoutSettingsActivity::class.java))
            R.id.me_language -> activity.startActivity(activity.buildIntent(LanguageSetActivity::class.java))
            R.id.me_favourites -> activity.startActivity(Intent(activity, FavouritesActivity::class.java))
            R.id.me_feedback -> FeedbackActivity.start(activity, "me")
        }
    }

    fun handleToggle(id: Int, isOn: Boolean, fragment: Fragment) {
        // Only the Google Fit switch is handled; every other toggle is ignored.
        if (id != R.id.me_fit) return
        if (isOn) {
            // The loading view is shown before connect; nothing here hides it, so the connect
            // result has to.
            settingsHost.showLoading(true)
            fitHelper.connect(fragment)
        } else {
            // Turning off shows no loading view and does not wait for a result.
            fitHelper.disconnect()
        }
    }
}
