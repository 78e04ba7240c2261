package fit.sync

/**
 * Told when the local weight has been written to Google Fit, or of the newer weight read from it.
 */
interface SyncListener {
    fun onSynced()
    fun onRecord(record: WeightInfo)
}
