/*
 * Stores each reported value as the fragment's selected level, then refreshes its icon.
 */
package app.guide

import app.ui.IntCallback

class ValueChangeListener(val fragment: LevelGuideFragment) : IntCallback {
    override fun onValueChanged(value: Int) {
        fragment.selectedLevel = value
        fragment.updateLevelIcon()
    }
}
