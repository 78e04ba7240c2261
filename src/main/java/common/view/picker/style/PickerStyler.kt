package common.view.picker.style

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.cytevex.widget.picker.NumberPickerView

/** Sets a picker's typefaces from a font resource and a Typeface style (0 normal, 1 bold). */
object PickerStyler {
    @JvmStatic
    fun applyNormalFont(context: Context, fontRes: Int, style: Int, picker: NumberPickerView) {
        // Typeface.create applies the style over the loaded font; a null font falls back to the
        // default family.
        picker.setContentNormalTextTypeface(Typeface.create(ResourcesCompat.getFont(context, fontRes), style))
    }

    @JvmStatic
    fun applySelectedFont(context: Context, fontRes: Int, style: Int, picker: NumberPickerView) {
        // Same as above, for the selected row's typeface.
        picker.setContentSelectedTextTypeface(Typeface.create(ResourcesCompat.getFont(context, fontRes), style))
    }

    /** The x (or y) of a point at [radius] from [center] at [angle] radians: sin(angle) * radius + center. */
    @JvmStatic
    fun offsetBySin(angle: Double, radius: Float, center: Int): Double = Math.sin(angle) * radius + center
}
