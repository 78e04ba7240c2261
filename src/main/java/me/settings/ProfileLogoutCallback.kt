/*
 * Reacts to a Fit permission result on the profile page. On request or confirmation it refreshes
 * the Fit rows. On request it also pushes the last entered weight or fetches the height, depending
 * on toGoogleFit.
 */
package me.settings

import com.zaldadex.workout.framework.feature.me.ProfileActivity

import app.fit.FitPermissionCallback
import app.health.WeightInfoStore

class ProfileLogoutCallback(private val activity: ProfileActivity, private val toGoogleFit: Boolean) : FitPermissionCallback {
    override fun onRequest() {
        ProfileActivity.refreshFitRows(activity)
        if (toGoogleFit) {
            // The current time is passed for both time arguments. The weight is the last value
            // typed in, widened to Double.
            WeightInfoStore.updateWeight(System.currentTimeMillis(), app.health.HealthPreferences.getLastInputWeight().toDouble(), System.currentTimeMillis())
        } else {
            WeightInfoStore.fetchHeight(activity)
        }
    }

    override fun onConfirmed() {
        ProfileActivity.refreshFitRows(activity)
    }

    override fun onCancelled() {
    }

    override fun onFailed() {
    }
}
