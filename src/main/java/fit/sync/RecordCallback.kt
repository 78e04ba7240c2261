/*
 * Callback that receives a weight record once one is found.
 */
package fit.sync

interface RecordCallback {
    fun onRecordFound(record: WeightInfo)
}
