package explore.items

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutDataManagerTest {

    @Test
    fun packPathsAndTheDownloadedCheck() {
        val context = RuntimeEnvironment.getApplication()
        // image packs (the app's start, in another test of this process, may have set its own mode)
        common.CrashReporter.resourceType = common.CrashReporter.TYPE_IMAGE
        // Worked example: workout 12 in language 3 gives 12_3.zip under public_data/workouts.
        assertEquals("public_data/workouts/12_3.zip", WorkoutDataManager.getPublicZipPath(12, 3))

        val dir = File(WorkoutDataManager.getWorkoutLangDir(context, 12, 3))
        // Packs are kept under the app's files folder, with one folder for each workout and
        // language.
        assertEquals(File(context.filesDir, "workouts_data/12/3"), dir)
        File(dir, "workout").mkdirs()
        // mimages is one of the two picture folders, and the other one is never made here.
        File(dir, "mimages").mkdirs()
        // the language folder is still missing
        assertFalse(WorkoutDataManager.isWorkoutDownloaded(context, 12, 3))

        File(dir, "language").mkdirs()
        // one of the two picture folders may be missing
        assertTrue(WorkoutDataManager.isWorkoutDownloaded(context, 12, 3))
    }
}
