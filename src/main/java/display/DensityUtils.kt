package display

import android.content.Context
import android.graphics.drawable.Drawable
import app.action.ActionLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * dpToPx adds 0.5 before truncating, e.g. 10 dp at density 2.625 is 26.25 plus 0.5 = 26.75, so 26
 * px.
 */
object DensityUtils {
    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The whole display width in px, in the current orientation.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The picture of an exercise of the catalogue (its thumbnail, else its image) as an image request. */
    @JvmStatic
    fun loadActionImage(context: Context, actionId: Int): RequestBuilder<Drawable> {
        // An id not in the catalogue gives a null exercise, and so a load of null.
        val exercise = ActionLoader.getInstance().getAllExercises(context)[actionId]
        // An empty thumbnail counts as absent, so the image is used instead.
        return Glide.with(context).load(exercise?.thumbnail?.ifEmpty { null } ?: exercise?.image)
    }

    /**
     * The entry of [to] at the index where [from] holds [name]; null when [from] does not hold it
     * (the arrays are read up to the shorter length).
     */
    @JvmStatic
    fun mapName(name: String?, from: Array<String>, to: Array<String>): String? {
        for (i in 0 until minOf(from.size, to.size)) {
            // The first match wins when name appears more than once in from.
            if (from[i] == name) {
                return to[i]
            }
        }
        return null
    }

    /** The value rounded half up to the given number of decimals (2.4992 to 2 places is 2.5). */
    @JvmStatic
    fun round(value: Float, digits: Int): Float =
        java.math.BigDecimal(value.toString()).setScale(digits, java.math.RoundingMode.HALF_UP).toFloat()
}
