package app.util2

import android.content.Context
import com.zaldadex.daily.data.DailySp

/** Which optional cards the daily tab shows. */
object CardHelper {
    /** The water card shows unless the user switched it off in the daily card settings (id 5). */
    @JvmStatic
    fun isDrinkCardVisible(context: Context): Boolean =
        DailySp.dailyCardConfig?.cardStatusMap?.get(5) != false
}
