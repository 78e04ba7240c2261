package com.base.ui.picker.data.height.values

import app.base.util.unit.convert.DpUtils

/** The texts of the height sheet's wheels. */
object PickerValues {
    /**
     * The whole numbers offered for a range given in centimetres: the centimetres themselves, or the
     * feet it spans (at least 1; 30..271 cm gives 1..8 ft).
     */
    @JvmStatic
    fun buildIntegerValues(minCm: Int, maxCm: Int, cm: Boolean): Array<String> {
        // The feet are never below 1. For example, 30 cm is 11.8 in, which is 0 ft, and is raised
        // to 1.
        val from = if (cm) minCm else maxOf(1, DpUtils.inchToFtIn(minCm / 2.54).first)
        // The last row is cut to whole feet: 271 cm is 106.7 in, which is 8 ft 10.7 in, giving 8.
        val to = if (cm) maxCm else DpUtils.inchToFtIn(maxCm / 2.54).first
        return Array(to - from + 1) { (from + it).toString() }
    }

    /** The inches of a foot: "0" to "11". */
    @JvmStatic
    fun buildInchValues(): Array<String> = Array(12) { it.toString() }
}
