/*
 * Callbacks for a finished connection and a successful sync.
 */
package fit.sync

interface SyncCallback {
    fun onConnected()
    fun onSyncSuccess()
}
