package app.permission

/**
 * What a permission dialog reports when its action button is tapped.
 */
interface DismissListener {
    /**
     * GotoSettingsDialog calls this on the action tap and then skips onDismiss.
     */
    fun onAction()

    /** The dialog was closed without the action. */
    fun onDismiss() {}
}
