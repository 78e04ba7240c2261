package app.listeners

import app.listener2.WorkoutStat

/**
 * What the music app list (MusicAdapter) reports: the app row tapped.
 */
interface MusicCallback {
    /**
     * Called with the row's item each time a row is tapped.
     */
    fun onItemClick(item: WorkoutStat)
}
