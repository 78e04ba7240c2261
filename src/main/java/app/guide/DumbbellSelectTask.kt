package app.guide

import app.util2.TabStyler

/** Posted once the info sheet's tabs are set up: styles them, the selected tab marked. */
class DumbbellSelectTask(private val fragment: ExerciseInfoFragment) : Runnable {
    override fun run() {
        // A posted runnable may run after detach, so styling is skipped then.
        if (!fragment.isAdded) return
        TabStyler.setupTabs(fragment.activity, fragment.tabLayout, fragment.selectedTab)
    }
}
