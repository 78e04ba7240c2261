package app.guide

import app.listener2.UpgradeActivity

class HideOverlayAction(private val fragment: ParentFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.getHostActivity()
        if (activity is UpgradeActivity) activity.applyAnswerNext(false)
    }
}
