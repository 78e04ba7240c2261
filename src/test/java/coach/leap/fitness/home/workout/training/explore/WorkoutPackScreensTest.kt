package coach.leap.fitness.home.workout.training.explore

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.action.ActionLoader
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.instruction.ui.WorkoutDownloadInsActivity
import com.zaldadex.workout.instruction.ui.WorkoutListActivity
import core.AppContextHolder
import explore.items.WorkoutDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import remoteconfig.ConfigOwner
import workout.ExerciseTitleItem
import workout.WorkoutListItem
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A workout collection (WorkoutListActivity) opens a pack's download screen, which downloads
 * the pack from the storage stand-in (files/firebase_storage/) with progress and then offers start;
 * a locked pack keeps its lock overlay; a failed download offers retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutPackScreensTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        AppContextHolder.context = context
        // the helper's settings, as the app's start makes them (unless another test's app start did)
        if (ActionLoader.config == null) app.util2.WorkoutInitializer.init(context)
        // image packs (the app's start, in another test of this process, may have set its own mode)
        common.CrashReporter.resourceType = common.CrashReporter.TYPE_IMAGE
    }

    private fun pack(workoutId: Long, locked: Boolean) = ExerciseTitleItem().apply {
        this.workoutId = workoutId
        name = "Pack $workoutId"
        minute = 7
        sportsDataList = listOf(2)
        videoLockType = if (locked) 1 else 0
        iapLockType = 0
    }

    private fun openDownloadScreen(item: ExerciseTitleItem): WorkoutDownloadInsActivity {
        val intent = Intent(context, WorkoutDownloadInsActivity::class.java).putExtra("workout_data", item)
        return Robolectric.buildActivity(WorkoutDownloadInsActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun buttonText(activity: WorkoutDownloadInsActivity) =
        activity.findViewById<TextView>(R.id.tv_btn_text).text.toString()

    @Test
    fun theListOpensTheDownloadScreenOfATappedPack() {
        val list = WorkoutListItem().apply {
            name = "Core collection"
            content = "Two packs"
            workoutDataList = listOf(pack(500001L, false), pack(500002L, true))
        }
        val intent = Intent(context, WorkoutListActivity::class.java).putExtra("workout_list_data", list)
        val activity = Robolectric.buildActivity(WorkoutListActivity::class.java, intent).setup().visible().get()
        val recycler = activity.recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        assertEquals("Pack 500002", recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.name_tv).text)

        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WorkoutDownloadInsActivity::class.java.name, started.component!!.className)
        assertEquals(500002L, (started.getSerializableExtra("workout_data") as ExerciseTitleItem).workoutId)
    }

    @Test
    fun aPackFromStorageDownloadsWithProgressThenOffersStart() {
        val workoutId = 500003L
        val version = 2
        // The remote config names the pack's version; the storage folder holds the pack.
        ConfigOwner.getInstance().parameterReader.activatedCache["workout_config"] = "{\"$workoutId\":\"$version\"}"
        val stored = File(context.filesDir, "firebase_storage/" + WorkoutDataManager.getPublicZipPath(workoutId, version))
        stored.parentFile!!.mkdirs()
        ZipOutputStream(FileOutputStream(stored)).use { zip ->
            val entries = mapOf(
                "workout" to "[{\"name\":\"Day 1\",\"exercise\":[{\"actionId\":1,\"time\":30,\"unit\":\"s\"},{\"actionId\":3,\"time\":12}]}]",
                "language/en" to "[]", "mimages/1/a.webp" to "", "wimages/1/a.webp" to "")
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }

        val activity = openDownloadScreen(pack(workoutId, false))
        assertEquals(View.GONE, activity.lockLayout.visibility)
        assertEquals(context.getString(R.string.action_download), buttonText(activity))

        activity.bottomBtnLayout.performClick()
        assertEquals(context.getString(R.string.downloading), buttonText(activity))
        assertEquals(View.VISIBLE, activity.progressView.visibility)

        waitFor { buttonText(activity) == context.getString(R.string.start) }
        assertEquals(context.getString(R.string.start), buttonText(activity))
        assertEquals(2, activity.downloadState)
        assertTrue(ActionLoader.getInstance().isCached(context, workoutId))
        // The downloaded day is listed: its two exercises.
        assertEquals(listOf(1, 3), activity.workoutVo.dataList.map { it.actionId })

        // Taps on the button are debounced (600 ms of the wall clock).
        Thread.sleep(700)
        activity.bottomBtnLayout.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(workoutId, started.getLongExtra("workout_id", -1L))
    }

    @Test
    fun aLockedPackKeepsItsOverlayWhenNotUnlocked() {
        val activity = openDownloadScreen(pack(500004L, true))
        assertEquals(View.VISIBLE, activity.lockLayout.visibility)

        // The ad stand-in and billing ("not paid") both answer "not unlocked".
        activity.findViewById<View>(R.id.ly_lock_top_btn).performClick()
        activity.findViewById<View>(R.id.ly_lock_bottom_btn).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.lockLayout.visibility)
        assertEquals(0, activity.downloadState)
        assertEquals(context.getString(R.string.action_download), buttonText(activity))
    }

    @Test
    fun aFailedDownloadOffersRetry() {
        val workoutId = 500005L
        // The version is known, but the storage folder has no such pack.
        ConfigOwner.getInstance().parameterReader.activatedCache["workout_config"] = "{\"$workoutId\":\"1\"}"
        val activity = openDownloadScreen(pack(workoutId, false))

        activity.bottomBtnLayout.performClick()
        waitFor { activity.downloadState == 0 && buttonText(activity) == context.getString(R.string.action_download) }

        assertEquals(0, activity.downloadState)
        assertEquals(context.getString(R.string.action_download), buttonText(activity))
        val snackbarText = activity.ly_root_snackbar_text()
        assertEquals(context.getString(R.string.loading_failed), snackbarText)
    }

    private fun WorkoutDownloadInsActivity.ly_root_snackbar_text(): String? =
        window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}
