/*
 * Routes taps on the Me settings rows and shows the rate dialog. openPage compares the tapped id
 * with fixed resource ids. It then starts the matching activity, opens feedback tagged "me", or
 * calls showRateDialog, which is open so a subclass can replace it. RateDialogCallback acts only
 * on a rating and forwards it to RateNotifier, ignoring every other dialog event. The host and the
 * Fit manager are passed on to MeSettingHelper.
 */
package me.settings

import android.app.Activity
import android.content.Context

import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity

import coach.leap.fitness.home.workout.training.R

import utils.buildIntent
import app.billing.RateNotifier
import rate.dialog.RateLauncher
import rateevents.RateCallback
import fit.sync.GoogleFitManager
import rows.SettingsHost
import app.workout.framework.base.feature.me.MeSettingHelper

/** Handles page routing and the rate dialog. */
open class SettingsNavigator(
    private val settingsHost: SettingsHost,
    private val googleFitHelper: GoogleFitManager
) : MeSettingHelper(settingsHost, googleFitHelper) {
    private val lazyRows by lazy {
        settingsHost.createItems()
    }

    /**
     * An id that matches no branch falls through and does nothing. Four branches build an intent
     * for the target activity class with buildIntent and start it from the given activity.
     */
    override fun openPage(id: Int, activity: Activity) {
        if (id == R.id.me_profile) {
            activity.startActivity(
                activity.buildIntent(
                    ProfileActivity::class.java
                )
            )
        } else if (id == R.id.me_general_settings) {
            activity.startActivity(
                activity.buildIntent(
                    GeneralSettingsActivity::class.java
                )
            )
        } else if (id == R.id.me_workout_settings) {
            activity.startActivity(
                activity.buildIntent(
                    WorkoutSettingsActivity::class.java
                )
            )
        } else if (id == R.id.me_language) {
            activity.startActivity(
                activity.buildIntent(
                    LanguageSetActivity::class.java
                )
            )
        } else if (id == R.id.me_feedback) {
            // Feedback opens through FeedbackActivity's own start helper with the source tag "me",
            // not through a plain intent.
            FeedbackActivity.start(activity, "me")
        } else if (id == R.id.me_rate_us) {
            showRateDialog(activity)
        }
    }

    /**
     * Any exception while building or showing the dialog is caught and printed, so the tap just
     * shows nothing.
     */
    open fun showRateDialog(context: Context) {
        try {
            val rateCallback = RateDialogCallback(context)
            val launcher = RateLauncher(
                context,
                false,
                true
            )
            // The context is cast to Activity here, so a caller must pass an Activity, as openPage
            // does. Any other Context throws, and the catch below handles it.
            launcher.showRateDialog(context as Activity?, rateCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the context only to hand it to RateNotifier when a rating arrives.
     */
    class RateDialogCallback(private val context: Context) : RateCallback {
        override fun onShown() {
        }

        override fun onFeedback(rate: String, star: String, comment: String) {
        }

        override fun onDismissed() {
        }

        override fun onError(exception: Throwable) {
        }

        override fun onClosed(dialogCloseType: Int) {
        }

        /**
         * This is the only event handled, and the number of stars is not passed on.
         */
        override fun onRated(stars: Int) {
            RateNotifier.notifyRated(context)
        }
    }
}
