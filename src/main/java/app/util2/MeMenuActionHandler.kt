package app.util2

import android.app.Activity
import android.content.Intent
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity
import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import he.MenuNavigator
import fit.sync.GoogleFitManager
import me.settings.SettingsNavigator
import app.steps.util.AppUtils

open class MeMenuActionHandler(val navigator: MenuNavigator, googleFitHelper: GoogleFitManager) :
    SettingsNavigator(navigator, googleFitHelper) {

    init {
        com.google.gson.internal.g_2.c("", "")
    }

    override fun openPage(id: Int, activity: Activity) {
        when (id) {
            R.id.me_general_settings -> {
                activity.startActivity(
                    AppUtils.buildIntent(
                        activity, GeneralSettingsActivity::class.java
                    )
                )
            }

            R.id.me_workout_settings -> {
                activity.startActivity(
                    AppUtils.buildIntent(
                        activity, WorkoutSettingsActivity::class.java
                    )
                )
            }

            R.id.me_language -> {
                activity.startActivity(
                    AppUtils.buildIntent(
                        activity, LanguageSetActivity::class.java
                    )
                )
            }

            R.id.me_profile -> {
                activity.startActivity(
                    AppUtils.buildIntent(
                        activity, ProfileActivity::class.java
                    )
                )
            }

            R.id.me_rate_us -> {
                showRateDialog(activity)
            }

            R.id.me_feedback -> {
                FeedbackActivity.start(activity, "me")
            }

            R.id.me_favourites -> {
                activity.startActivity(Intent(activity, FavouritesActivity::class.java))
            }
        }
    }
}
