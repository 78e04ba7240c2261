package app.workout.framework.base.sync

import androidx.core.lg.sync.SyncStatus
import fit.sync.SingleLiveEvent

/** Each backup status as it is saved (LoginPreferences.saveSyncStatus), delivered once. */
object SyncLiveData {
    /**
     * One instance for the app; every reader observes the same event.
     */
    private val status = SingleLiveEvent<SyncStatus>()

    @JvmStatic
    fun get(): SingleLiveEvent<SyncStatus> = status
}
