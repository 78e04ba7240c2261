package app.ui

import android.content.Context
import androidx.core.lg.sync.SyncStatus
import app.sync.SyncCallback
import app.sync.SyncManager
import app.util2.SyncService
import rowbase.BaseRowItem
import login.AuthUtils

class SyncViewModel (

    viewType: Int): BaseRowItem(viewType) {

    /**
     * Read once at creation; later status changes must be assigned here explicitly.
     */
    var syncStatus: SyncStatus = AuthUtils.syncStatus

    var position = 0

    /** The signed-in account's name (null when signed out), the backup line and the row icon. */
    var titleText: String? = null
    var titleTextRes: String? = null
    var desDrawable = 0

    var lastMessage = ""
    var lastError = ""

    fun startSync(context: Context) {
        // The final true flag is passed through to syncUserData with a fresh SyncCallback each
        // call.
        SyncManager.syncUserData(context, SyncService::class.java, SyncCallback(), true)
    }
}
