package app.base.util.unit.convert

import java.math.BigDecimal
import java.math.RoundingMode

/** Height units as HealthPreferences keeps them (0 cm, 3 ft · in); heights are kept in centimetres. */
object DpUtils {
    const val HEIGHT_UNIT_CM = 0
    const val HEIGHT_UNIT_FT_IN = 3

    @JvmStatic
    fun isFtIn(unit: Int): Boolean = unit == HEIGHT_UNIT_FT_IN

    @JvmStatic
    fun isCm(unit: Int): Boolean = !isFtIn(unit)

    /** A height in centimetres as the unit shows it: centimetres, or all of it in inches for ft · in. */
    @JvmStatic
    fun convertHeight(cm: Double, unit: Int): Double = if (isFtIn(unit)) cm / 2.54 else cm

    /** The unit picker's text of a height unit. */
    @JvmStatic
    fun heightUnitName(unit: Int): String = if (isFtIn(unit)) "ft · in" else "cm"

    /** Inches as whole feet and the inches left, to one decimal (70 gives 5 ft 10.0 in; 11.96 left carries to a foot). */
    @JvmStatic
    fun inchToFtIn(inches: Double): Pair<Int, Double> {
        var feet = (inches / 12.0).toInt()
        var rest = BigDecimal(inches % 12.0).setScale(1, RoundingMode.HALF_EVEN).toDouble()
        // Rounding can reach 12.0. For example, 71.96 in gives 5 ft with 11.96 left, which rounds
        // to 12.0 and carries to 6 ft 0.0 in.
        if (rest >= 12.0) {
            feet++
            rest -= 12.0
        }
        return Pair(feet, rest)
    }
}
