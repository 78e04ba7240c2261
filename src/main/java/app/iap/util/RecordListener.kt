/*
 * Receives a confirmed weight record with its time, or a cancellation.
 */
package app.iap.util

interface RecordListener {
    fun onConfirm(weight: Double, unit: Int, timeMillis: Long)
    fun onCancel()
}
