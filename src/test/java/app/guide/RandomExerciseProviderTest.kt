package app.guide

import app.billing.FeatureFlags
import app.content.ExerciseVo
import app.content.QueueItem
import app.download.ResourceDownloader
import app.workout.WorkoutSession
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The spoken text is swapped for an exercise tip whose recorded voice is downloaded, else kept. */
@RunWith(RobolectricTestRunner::class)
class RandomExerciseProviderTest {

    @Test
    fun picksOnlyTipsWithDownloadedVoice() {
        val context = RuntimeEnvironment.getApplication()
        val exercise = ExerciseVo().apply {
            id = 1
            name = "plank"
            // Index 10 and up is a rest entry and never picked.
            queueItems = mutableListOf(QueueItem(1, "keep your back straight"), QueueItem(2, "breathe"),
                QueueItem(10, "rest entry"))
        }
        val action = ActionListVo().apply { actionId = 1; time = 30; unit = "s" }
        // The session maps action 1 to this exercise, whose queue items are the tips.
        val session = WorkoutSession(WorkoutVo(1L, mutableListOf(action), HashMap(), hashMapOf(1 to exercise)))
        val provider = RandomExerciseProvider(session)

        // No voice file downloaded: the text is kept; at the end it is always kept.
        assertEquals("go", provider.resolveText(false, "go"))
        assertEquals("go", provider.resolveText(true, "go"))

        // Only "breathe" and the rest entry have their voice file (of the chosen coach's voice).
        for (name in listOf("breathe", "rest entry")) {
            // The voice file's place depends on the current feature flags, so it is written where
            // the provider looks.
            val file = ResourceDownloader.instance.getFile(context, name, FeatureFlags.current())
            file.parentFile!!.mkdirs()
            // Three bytes are enough for the file to count as downloaded.
            file.writeBytes(byteArrayOf(1, 2, 3))
        }
        // Five draws all give "breathe": the rest entry is skipped though its voice exists, and
        // the back tip has no voice.
        repeat(5) { assertEquals("breathe", provider.resolveText(false, "go")) }
    }
}
