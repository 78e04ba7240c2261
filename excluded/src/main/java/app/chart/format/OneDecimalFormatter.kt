/*
 * Formats chart values as whole numbers when they are integral, and otherwise with at most one
 * decimal digit in English notation.
 */
package app.chart.format

import java.text.DecimalFormat
import java.util.Locale
import v7.ValueLabelFormatter

class OneDecimalFormatter : ValueLabelFormatter() {

    override fun formatValue(value: Float): String {
        var str = ""
        // Whole values skip the pattern, so 70.0 gives "70", while 70.36 goes through the pattern
        // and gives "70.4".
        if (Math.round(value).toFloat() == value) {
            str = "" + Math.round(value).toString()
        } else {
            try {
                val decimalFormat = DecimalFormat.getInstance(Locale.ENGLISH) as DecimalFormat
                decimalFormat.applyPattern("###.#")
                str = decimalFormat.format(value.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return str
    }
}
