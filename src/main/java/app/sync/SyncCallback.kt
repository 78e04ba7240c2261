package app.sync

/**
 * The callback a sync started from a settings row passes: the row reads the outcome from the saved
 * sync status, so nothing more is done here.
 */
open class SyncCallback : SyncManager.SyncCallback {
    /**
     * Open, so a caller can override either outcome; both do nothing by default.
     */
    override fun onSuccess() {}
    override fun onFailure(e: Exception?) {}
}
