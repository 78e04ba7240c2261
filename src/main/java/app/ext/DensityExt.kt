package app.ext

import android.content.Context

/** dp to whole pixels of this context's screen, rounded to the nearest pixel. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
