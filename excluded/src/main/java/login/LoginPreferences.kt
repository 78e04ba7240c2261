package login

import androidx.core.lg.sync.SyncStatus

/**
 * The name returned by l() is the preferences file that backs every delegated property below.
 */
object LoginPreferences : ph.c_2() {
    override fun l(): String {
        return "login_sp"
    }

    /**
     * Keys marked shared = true are handled separately from the unmarked one, which is stored per
     * this object.
     */
    var syncGeneration: String? by D(key = "sync_remote_generation")
    var userPhotoUrl: String? by D(key = "login_user_photo_url", shared = true)
    var loginType: String? by D(defaultValue = "GOOGLE", key = "login_platform_type", shared = true)
    var lastSyncTime: Long by u(defaultValue = 0L, key = "last_sync_completed_time", shared = true)

    fun saveSyncStatus(syncStatus: SyncStatus) {
        // The key includes the current uid, so each account keeps its own sync status.
        val key: String = "sync_status_${AuthUtils.uid}"
        val gson = qh.b_2.a ?: throw IllegalStateException("Gson has not been set to Kotpref")
        val st: String = gson.toJson(syncStatus)
        // commit writes synchronously; if m() returns null, the status is silently not saved.
        m()?.edit()?.putString(key, st)?.commit()
    }
}
