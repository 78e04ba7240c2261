package coach.leap.fitness.home.workout.training.ui.fragment

import permission.listeners.PermissionCancelListener

/** The step permission dialog of the daily tab: its button asks for the permission again. */
class PermissionDialogListener(private val fragment: MyDailyFragment) : PermissionCancelListener {
    override fun onConfirm() {
        // The false argument is passed as it stands.
        fragment.requestStepPermission(false)
    }

    override fun onCancel() {
    }
}
