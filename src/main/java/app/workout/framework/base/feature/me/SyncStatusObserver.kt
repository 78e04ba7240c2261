package app.workout.framework.base.feature.me

import androidx.core.lg.sync.SyncStatus
import androidx.lifecycle.Observer
import com.zaldadex.workout.framework.feature.me.MeFragment
import login.AuthUtils

/**
 * Shows a new backup status on the Me tab's account row; statuses saved while nobody is signed in
 * (the automatic sync that cannot run) are not shown.
 */
class SyncStatusObserver(private val fragment: MeFragment) : Observer<SyncStatus?> {
    override fun onChanged(value: SyncStatus?) {
        // The value is ignored; only whether someone is signed in decides if the row refreshes.
        if (AuthUtils.isLoggedIn) fragment.updateSyncStatus()
    }
}
