package app.iap.util

/** What the height picker reports: the height chosen (in centimetres, with its unit), or closed without one. */
interface HeightPickerListener {
    /**
     * The height always arrives in centimetres; unit is only the code chosen alongside it.
     */
    fun onConfirm(centimeters: Double, unit: Int)
    /**
     * Called when the picker closes without a height.
     */
    fun onCancel()
}
