package common.widget.base.picker

/** Told the weight picked in a weight sheet (pounds, one decimal) with its unit, or the cancel. */
interface WeightSetListener {
    /**
     * weight stays in pounds; unit only says which unit was chosen.
     */
    fun onConfirm(weight: Double, unit: Int)
    fun onCancel()
}
