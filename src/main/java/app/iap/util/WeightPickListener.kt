package app.iap.util

/** What the weight picker reports: the weight chosen with its unit code, or that it was closed. */
interface WeightPickListener : common.widget.base.picker.WeightSetListener {
    /**
     * These override WeightSetListener's calls, so an implementer also serves wherever that
     * listener is expected.
     */
    override fun onConfirm(weight: Double, unit: Int)
    override fun onCancel()
}
