package com.zaldadex.daily.detail.workouts.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outline of a history card row: the row's bounds, so its elevation shadow follows the card. */
class CardOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // A plain rectangle at the view's size when the outline is asked for; no corner radius.
        outline.setRect(0, 0, view.width, view.height)
    }
}
