/*
 * Receives scroll progress from OverviewFragment, capped there at 1.
 */
package app.guide

interface ScrollProgressCallback {
    fun onScrollProgress(progress: Float)
}
