package permission.listeners

/** What the step permission dialogs report: their button was pressed, or they were closed without it. */
interface PermissionCancelListener {
    fun onConfirm()

    fun onCancel()
}
