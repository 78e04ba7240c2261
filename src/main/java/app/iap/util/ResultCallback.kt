/*
 * Receives a confirmed result of two weight figures and a unit, or a cancellation.
 */
package app.iap.util

interface ResultCallback {
    fun onConfirm(weightKg: Double, weightLbs: Double, unit: Int)
    fun onCancel()
}
