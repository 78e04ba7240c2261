package login

import androidx.core.lg.sync.SyncStatus
import app.workout.framework.base.sync.SyncLiveData

/**
 * Keeps login and sync values in the "login_sp" preferences through delegated properties.
 * saveSyncStatus also stores a per-user sync status as JSON and publishes it to SyncLiveData.
 */
object LoginPreferences : prefs.PreferenceProperty() {
    override fun getPrefName(): String {
        return "login_sp"
    }

    var syncGeneration: String? by nullableStringPref(key = "sync_remote_generation")
    var userPhotoUrl: String? by nullableStringPref(key = "login_user_photo_url")
    /**
     * Reads as "GOOGLE" until another type is saved.
     */
    var loginType: String? by nullableStringPref(default = "GOOGLE", key = "login_platform_type")
    var lastSyncTime: Long by longPref(default = 0L, key = "last_sync_completed_time")

    fun saveSyncStatus(syncStatus: SyncStatus) {
        // The key includes the current uid, so each user has a separate status; a uid "abc" gives
        // "sync_status_abc".
        val key: String = "sync_status_${AuthUtils.uid}"
        val gson = torbevik.GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
        val st: String = gson.toJson(syncStatus)
        // commit writes synchronously, so the stored value is in place before observers receive
        // the posted status.
        preferences.edit().putString(key, st).commit()
        SyncLiveData.get().postValue(syncStatus)
    }
}
