package app.iap.util

/** What the rest-time picker reports: the rest time chosen, or that it was closed without one. */
interface RestPickListener {
    /**
     * Only a confirmed pick arrives here; closing the picker without one calls onCancel.
     */
    fun onConfirm(restTime: Int)
    fun onCancel()
}
