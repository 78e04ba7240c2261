package app.guide

import app.permission.DismissListener

class CallbackForwarder(private val parentRef: PlanFragment) : DismissListener {

    override fun onAction() {
        parentRef.checkActivityPermission(false)
    }

    override fun onDismiss() { }
}
