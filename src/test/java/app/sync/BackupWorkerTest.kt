package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import login.AuthUtils
import login.LoginPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {

    /** Merges the device's data into the remote backup text. */
    class AppendWorker : FileSyncUserDataWorker() {
        /**
         * Appending makes each upload visible. The first upload gives "local", and a merge over
         * that gives "local+local".
         */
        override fun prepareRemoteData(remoteData: String): String =
            if (remoteData.isEmpty()) "local" else "$remoteData+local"
    }

    private fun runSync(overwrite: Boolean): SyncResult {
        // sync runs off the main thread. The loop keeps idling the main looper so work posted
        // there can run, for up to 10 seconds.
        val job = GlobalScope.async(Dispatchers.IO) { AppendWorker().sync(overwrite) }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If the job is still running after the limit, getCompleted throws and the test fails.
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    /**
     * Downloads the current remote backup into a local file so the test can read what sync
     * uploaded.
     */
    private fun remoteText(): String {
        val file = AuthUtils.createUserDataFile(AppForFiles.context, "check.json")
        val task = AuthUtils.storage.child(AuthUtils.getRemoteBackupPath()).getFile(file)
        val end = System.currentTimeMillis() + 10_000
        while (!task.isComplete && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return file.readText()
    }

    @Test
    fun aChangedRemoteBackupIsOnlyReplacedWhenOverwriteIsAsked() {
        // first backup: nothing stored yet, the merged data is uploaded
        assertEquals(SyncResult.SUCCESS, runSync(false).status)
        assertEquals("local", remoteText())
        assertEquals(2, AuthUtils.syncStatus.status)

        // the stored generation no longer matches the remote one (another device backed up)
        LoginPreferences.syncGeneration = "older"
        val conflict = runSync(false)
        assertEquals(SyncResult.FAILURE, conflict.status)
        assertEquals("data version conflict", conflict.message)
        assertEquals("local", remoteText())

        // with overwrite the remote backup is downloaded, merged and uploaded again
        assertEquals(SyncResult.SUCCESS, runSync(true).status)
        assertEquals("local+local", remoteText())
    }
}

/**
 * The application context comes from Robolectric and is looked up on each read.
 */
private object AppForFiles {
    val context get() = org.robolectric.RuntimeEnvironment.getApplication()
}
