/*
 * Callbacks for a finished connection, a successful sync and user-facing messages.
 */
package fit.sync

interface ConnectCallback {
    fun onSynced()
    fun onSyncSuccess()
    fun onMessage(message: String)
}
