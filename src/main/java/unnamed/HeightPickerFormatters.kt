package unnamed

import com.cytevex.widget.picker.NumberPickerView

/** How the height sheet's wheels show feet and inches. */
object HeightPickerFormatters {
    /**
     * Each wheel value gets its unit, so 5 shows as "5 ft".
     */
    @JvmField
    val FEET = NumberPickerView.Formatter { "$it ft" }

    @JvmField
    val INCHES = NumberPickerView.Formatter { "$it in" }
}
