package me.settings

import com.zaldadex.workout.framework.feature.me.ProfileActivity

import app.fit.FitPermissionCallback

/** Refreshes the profile page when the request succeeds or is confirmed. */
class ProfileDeleteCallback(private val activity: ProfileActivity) : FitPermissionCallback {
    /**
     * Both request and confirm refresh the fit rows; cancellation and failure leave the page
     * unchanged.
     */
    override fun onRequest() {
        ProfileActivity.refreshFitRows(activity)
    }

    override fun onConfirmed() {
        ProfileActivity.refreshFitRows(activity)
    }

    override fun onCancelled() {
    }

    override fun onFailed() {
    }
}
