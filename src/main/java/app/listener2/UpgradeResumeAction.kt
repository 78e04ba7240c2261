package app.listener2

/** What a successful upgrade purchase does on the upgrade screen (ViewClickHandler type 2): close it as upgraded. */
class UpgradeResumeAction(private val activity: UpgradeActivity) : () -> Unit {
    override fun invoke() {
        // Closes with RESULT_OK, since the purchase succeeded.
        activity.finishWithUpgrade(true)
    }
}
