/*
 * Holds fixed choice lists for amounts, sizes, intake steps and hours, and turns raw numbers into
 * a percentage or an hours label.
 */
package drink

import android.content.Context
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import java.math.BigDecimal
import java.math.RoundingMode

object DrinkFormatter {

    val amountsMl: Array<Int> = arrayOf(1000, 1250, 1500, 1750, 2000,
        2250, 2500, 2750, 3000, 3250, 3500, 3750, 4000,
        4250, 4500, 4750, 5000)

    val smallSizes: Array<Int> = arrayOf(32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136,
        144, 152, 160)

    /**
     * Runs from 100 to 950 in steps of 50 and then ends at amountsMl's first entry, 1000; this
     * works because object properties initialize in declaration order and amountsMl is declared
     * above.
     */
    val intakeSteps: Array<Int> = arrayOf(
        100, 150, 200, 250, 300, 350, 400, 450, 500,
        550, 600, 650, 700, 750, 800, 850, 900, 950,
        amountsMl.get(0)
    )

    val durationsHours: Array<Int> = arrayOf(6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
        19, 20, 21, 22, 23, 24)


    /**
     * A zero numerator returns 0 before any division; otherwise the ratio times 100 (1 of 4 gives
     * 25.0) is handed to e_2.y with 2.
     */
    fun getPercentage(numerator: Int, denominator: Int): Float {
        return if (numerator != 0) {
            e_2.y(numerator.toFloat() * 100 / denominator, 2).toFloat()
        } else {
            0f
        }
    }

    /**
     * Rounds the hour count to one decimal, half-up, then strips trailing zeros. Going through the
     * float's own decimal text avoids binary noise. For example, 90 minutes gives "1.5" with
     * wt_hours, and 60 gives "1" with wt_hour, because only values above 1 take the plural.
     */
    fun formatDuration(context: Context, minutes: Int): String {
        val hours = minutes * 1f / 60f
        val bigDecimal = BigDecimal(hours.toString())
        val bigDecimal2 = bigDecimal.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros()
        return StringBuilder().append(bigDecimal2.toString()).append(' ')
            .append(context.getString(if (hours > 1f) R.string.wt_hours else R.string.wt_hour))
            .toString()
    }
}
