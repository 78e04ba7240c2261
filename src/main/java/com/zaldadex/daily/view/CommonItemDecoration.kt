/*
 * Draws a divider drawable under each visible RecyclerView row except the last, inset by optional
 * left and right offsets. The one-argument constructor loads the drawable. The three-argument one
 * calls it first and then reads the offsets, so both use the same divider.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

class CommonItemDecoration : RecyclerView.ItemDecoration {

    private var divider: Drawable? = null
    var leftOffset: Int = 0
    var rightOffset: Int = 0

    constructor(context: Context, @DimenRes dimRes: Int, @DimenRes offsetRes: Int) : this(context) {
        // offsetRes sets the right inset and dimRes the left, each converted to whole pixels.
        rightOffset = context.resources.getDimensionPixelSize(offsetRes)
        leftOffset = context.resources.getDimensionPixelSize(dimRes)
    }

    constructor(context: Context) {
        divider = ContextCompat.getDrawable(context, R.drawable.recycler_line_divider)
    }


    /**
     * This runs after the rows are drawn, so the divider paints on top of them. Nothing is drawn
     * if the drawable is null.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // No divider below the last child
            for (view in (0 until parent.childCount - 1).map { parent.getChildAt(it) }) {
                val params = view.layoutParams as RecyclerView.LayoutParams
                // Example: a row ending at y=200 with a 4px bottom margin and a 2px-high divider
                // gets bounds from 204 to 206.
                val top = view.bottom + params.bottomMargin
                val bottom: Int = top + it.intrinsicHeight

                it.setBounds(left + leftOffset, top, right - rightOffset, bottom)
                it.draw(c)
            }
        }

    }
}
