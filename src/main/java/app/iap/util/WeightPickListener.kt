package app.iap.util

/** What the weight picker reports: the weight chosen with its unit code, or that it was closed. */
interface WeightPickListener {
    fun onConfirm(weight: Double, unit: Int)
    fun onCancel()
}
