/*
 * Draws a level indicator as a horizontal row of three segments separated by gaps. Segments whose
 * index is below level get the accent colour and the rest get translucent white. setLevel stores
 * the level, reads the bar width and height from dimensions, then rebuilds the row through
 * drawSegments, which removes every child first.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import coach.leap.fitness.home.workout.training.R
import androidx.core.content.ContextCompat

class LevelBarView constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    var maxBarWidth = 0
    var barHeight = 0
    val segmentCount = 3

    fun drawSegments() {
        removeAllViews()
        orientation = 0
        // Segments take 18/60 of the width and each gap is a sixth of a segment, so 3 segments and
        // 2 gaps fill the bar: at 60 px, 18 px segments and 3 px gaps total 60 px. Truncation to
        // Int can leave a few pixels unused.
        val segmentWidth = (maxBarWidth / 60.0f * 18).toInt()
        val gapWidth = (segmentWidth / 6.0f).toInt()

        for (i in 0 until segmentCount) {
            val view = View(context)
            // Level 0 leaves every segment dim, and a level of 3 or more lights all of them.
            if (i < level) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white_30))
            }
            addView(view, LinearLayout.LayoutParams(segmentWidth, barHeight))
            if (i != segmentCount - 1) {
                addView(View(context), LinearLayout.LayoutParams(gapWidth, barHeight))
            }
        }
    }

    var level = 0

    /**
     * The sizes are read before drawing because drawSegments uses maxBarWidth and barHeight, which
     * default to zero. Exceptions from drawing are printed, not rethrown.
     */
    fun setLevel(context: Context, level: Int) {
        this.level = level
        maxBarWidth = context.resources.getDimension(R.dimen.dp_60).toInt()
        barHeight = context.resources.getDimension(R.dimen.dp_6).toInt()
        try {
            drawSegments()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
