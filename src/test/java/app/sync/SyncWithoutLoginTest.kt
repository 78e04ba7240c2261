package app.sync

import login.AuthUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncWithoutLoginTest {

    @Test
    fun backupWithoutASignedInUserFailsAndMarksTheStatusFailed() {
        val context = RuntimeEnvironment.getApplication()
        var failure: Exception? = null
        var started = false
        // No user is signed in. The callback is expected to get a BackupException and never
        // onStart.
        SyncManager.syncUserData(context, BaseSyncer::class.java, object : SyncManager.SyncCallback {
            override fun onStart() {
                started = true
            }

            override fun onSuccess() {}

            override fun onFailure(e: Exception?) {
                failure = e
            }
        }, true)

        // Nothing waits after the call, so the failure must be reported before syncUserData
        // returns.
        assertTrue(!started)
        assertTrue(failure is BackupException)
        assertEquals("can't sync without a login user", failure!!.message)
        assertEquals(3, AuthUtils.syncStatus.status)
        // files of a signed-out user are kept under uid "0"
        assertTrue(AuthUtils.getRemoteBackupFile(context).path.endsWith("user_data/0/remote_backup.json"))
    }
}
