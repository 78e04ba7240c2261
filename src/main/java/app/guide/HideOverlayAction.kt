package app.guide

import app.listener2.UpgradeActivity

class HideOverlayAction(private val fragment: IapPromoteFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.hostActivity
        if (activity is UpgradeActivity) activity.applyAnswerNext(false)
    }
}
