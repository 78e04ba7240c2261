/*
 * Hides the fit permission tip when a permission request starts or is confirmed; cancelled or
 * failed requests leave it shown.
 */
package app.guide

import app.fit.FitPermissionCallback
import coach.leap.fitness.home.workout.training.R
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout

class PermissionTipCallback(val fragment: DailyFragment) : FitPermissionCallback {
    /**
     * requireView throws if the fragment has no view when the callback fires.
     */
    override fun onRequest() {
        fragment.requireView().findViewById<RoundKornerFrameLayout>(R.id.fitPermissionTipView)
            .hideView()
    }

    override fun onConfirmed() {
        fragment.requireView().findViewById<RoundKornerFrameLayout>(R.id.fitPermissionTipView)
            .hideView()
    }

    override fun onCancelled() {
    }

    override fun onFailed() {
    }
}
