package com.google.gson.internal

import java.math.BigDecimal
import java.math.RoundingMode

/** The value rounded half up to [digits] decimal places (NaN and infinity stay as they are). */
fun Double.posDecimal(digits: Int): Double {
    if (isNaN() || isInfinite()) return this
    // BigDecimal(double) rounds the exact binary value: 2.675 gives 2.67, not 2.68.
    return BigDecimal(this).setScale(digits, RoundingMode.HALF_UP).toDouble()
}
