package fit.sync

/**
 * Reports sync results and any status text for the user.
 */
interface ConnectCallback {
    fun onSynced()
    fun onSyncFailed()
    fun onMessage(message: String)
}
