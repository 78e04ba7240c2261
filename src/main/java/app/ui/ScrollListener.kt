package app.ui

import coach.leap.fitness.home.workout.training.view.ObservableScrollView

/** Told each time an [ObservableScrollView] scrolls: new and old offsets in pixels. */
interface ScrollListener {
    /**
     * oldX and oldY are the offsets before this scroll, so y minus oldY gives its direction.
     */
    fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int)
}
