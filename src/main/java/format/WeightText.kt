package format

import java.util.Locale

/** The whole-number text of a weight shown to one decimal (72.46 gives "72", 72.96 gives "73"). */
fun integerPartOf(value: Double): String =
    String.format(Locale.ENGLISH, "%.1f", value).substringBefore('.')

/** The decimal text of a weight shown to one decimal, with its point (72.46 gives ".5"). */
fun decimalPartOf(value: Double): String =
    "." + String.format(Locale.ENGLISH, "%.1f", value).substringAfter('.')
