package app.workout.download

import android.app.Application
import app.action.ActionLoader
import app.workout.config.WorkoutRemoteConfig
import core.AppContextHolder
import downloads.DownloadQueue
import explore.items.WorkoutDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutPackDownloadTest {

    @Test
    fun downloadsUnzipsAndRecordsTheVersionOfAPack() {
        val context = RuntimeEnvironment.getApplication()
        // The download code reads its context from AppContextHolder, so it is set before the queue
        // starts.
        AppContextHolder.context = context
        // image packs (the app's start, in another test of this process, may have set its own mode)
        common.CrashReporter.resourceType = common.CrashReporter.TYPE_IMAGE
        // The id and version together name both the zip and the folder it is unpacked into.
        val workoutId = 400007L
        val version = 2

        // The pack as the storage bucket holds it: public_data/workouts/<id>_<version>.zip.
        val stored = File(context.filesDir, "firebase_storage/" + WorkoutDataManager.getPublicZipPath(workoutId, version))
        stored.parentFile!!.mkdirs()
        ZipOutputStream(FileOutputStream(stored)).use { zip ->
            for (name in listOf("workout", "language/en", "mimages/1/a.webp", "wimages/1/a.webp")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write("[]".toByteArray())
                zip.closeEntry()
            }
        }

        var succeeded = false
        var error: String? = null
        val params = ProgressReporter.DownloadParams(workoutId, 0, true, false)
        // The local version matches the zip's version so the unpack path and the recorded version
        // agree.
        params.localVersion = version
        val reporter = ProgressReporter(context, params, DownloadQueue.instance.listener)
        // The listener is replaced after construction. Its callbacks only set the flags that the
        // loop below polls.
        reporter.listener = object : ActionLoader.ConfigCallback {
            override fun onSuccess() { succeeded = true }
            override fun onError(e: String) { error = e }
            override fun onProgress(progress: Int) {}
        }
        DownloadQueue.instance.start(reporter)

        // Polls for up to 10 seconds, idling the main looper so callbacks posted there are
        // delivered.
        val end = System.currentTimeMillis() + 10_000
        while (!succeeded && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(null, error)
        assertTrue(succeeded)
        // Unpacked into files/workouts_data/<id>/<version>/, and the version is stored.
        assertTrue(WorkoutDataManager.isWorkoutDownloaded(context, workoutId, version))
        assertEquals(version, WorkoutRemoteConfig.parseLocalVersions(context)[workoutId])
        assertTrue(ActionLoader.getInstance().hasCachedWorkout(context, workoutId))
        // After success the queue no longer lists the workout as running.
        assertTrue(!DownloadQueue.instance.isRunning(workoutId))
    }
}
