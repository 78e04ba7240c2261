/*
 * Holds mutable drawing settings: optional bounds, four paddings, a colour, an arrow shape and
 * position, and a dirty flag. The defaults are red, no arrow, and paddings of 25, 20, 25 and 50.
 */
package app.ui

import android.graphics.Color
import android.graphics.RectF
import coach.leap.fitness.home.workout.training.view.BubbleDrawable.ArrowPosition
import coach.leap.fitness.home.workout.training.view.BubbleDrawable.ArrowShape

class PickerState {
    var bounds: RectF? = null
    var topPadding = 25.0f
    var bottomPadding = 20.0f
    var leftPadding = 25.0f
    var rightPadding = 50.0f
    var color: Int = Color.RED
    var shape: ArrowShape = ArrowShape.NONE
    var mode: ArrowPosition = ArrowPosition.NONE
    var dirty = false
}
