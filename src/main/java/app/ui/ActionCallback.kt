package app.ui

/**
 * What a drink card reports when tapped once the drink module is unlocked.
 */
interface ActionCallback {
    fun onConfirm()

    /** The card's action was called off. */
    fun onCancel() {}
}
