/*
 * Static helpers over the Firebase account: whether someone is signed in, their uid, email,
 * display name, stored photo and login type, plus per-uid backup paths and the saved sync status.
 * Most getters fall back to a default when nobody is signed in. Files and preference keys are
 * namespaced by uid, which is "0" when signed out.
 */
package login

import android.content.Context
import coach.leap.fitness.home.workout.training.R
import core.AppContextHolder
import java.text.DateFormat
import java.util.Date
import androidx.core.lg.sync.SyncStatus
import authtype.AuthTypeNames
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.reflect.TypeToken
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import torbevik.GsonHolder
import java.io.File

object AuthUtils {

    @JvmField
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    val storage: StorageReference = FirebaseStorage.getInstance().reference

    val uid: String
        get() = auth.currentUser?.uid ?: "0"

    val isLoggedIn: Boolean
        get() = auth.currentUser != null

    val storedLoginType: Int
        get() {
            return try {
                AuthTypeNames.typeOf(LoginPreferences.loginType)
            } catch (e: Exception) {
                e.printStackTrace()
                // Falls back to type 1 when the stored name cannot be mapped.
                1
            }
        }

    val storedPhotoUrl: String
        get() = if (isLoggedIn) LoginPreferences.userPhotoUrl ?: "" else ""

    fun getEmail(default: String?): String? {
        return if (isLoggedIn) auth.currentUser?.email else default
    }

    fun displayName(default: String? = ""): String? {
        var name = default
        if (isLoggedIn) {
            name = auth.currentUser?.displayName
            if (name.isNullOrEmpty()) {
                // Fall back to the first non-empty name among the linked providers
                name = auth.currentUser!!.providerData.filterNotNull().map {
                    it.displayName ?: ""
                }.firstOrNull {
                    it.isNotEmpty()
                } ?: name
            }
        }
        return name
    }

    /** The signed-in account's name, or null when nobody is signed in. */
    fun getAccountName(): String? = displayName(null)

    /** The account row's backup line: when the last backup was saved, or [default] when signed out. */
    fun getSyncDescription(default: String): String = if (isLoggedIn) getLastSyncDescription() else default

    fun getLastSyncDescription(): String {
        // With no saved status this formats the time of a freshly constructed SyncStatus.
        val time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(syncStatus.time))
        return AppContextHolder.get().getString(R.string.last_sync_x, time)
    }

    /** The account row's icon: the default user picture while signed in, none when signed out. */
    fun avatar(): Int = if (isLoggedIn) R.drawable.icon_user_default else 0

    fun createUserDataFile(context: Context, fileName: String): File {
        // Lives under cacheDir/user_data/<uid>, e.g. user_data/0 when signed out; it is created
        // empty if absent, and an existing file is returned as is.
        var directory = File(context.cacheDir.absolutePath + "/user_data/" + uid)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    fun getRemoteBackupFile(context: Context): File {
        return createUserDataFile(context, "remote_backup.json")
    }

    fun getRemoteBackupPath(): String {
        // Same relative layout as getRemoteBackupFile, without the cache directory prefix.
        return "user_data/" + uid + "/remote_backup.json"
    }

    val syncStatus: SyncStatus
        get() {
            // Status is stored per account as JSON under sync_status_<uid>. A missing key yields a
            // new SyncStatus, and a missing Gson instance throws.
            val key = "sync_status_".plus(uid)
            var status: SyncStatus? = LoginPreferences.preferences.getString(key, null)?.let {
                val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
                gson.fromJson<SyncStatus>(it, object : TypeToken<SyncStatus>() {}.type)
            }
            if (status == null) {
                return SyncStatus()
            } else {
                return status
            }
        }
}
