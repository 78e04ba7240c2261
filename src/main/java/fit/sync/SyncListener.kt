package fit.sync

/**
 * Told when a sync begins and once per weight record.
 */
interface SyncListener {
    fun onStart()
    fun onRecord(record: WeightInfo)
}
