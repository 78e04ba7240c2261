package app.workout

import android.app.Application
import app.content.ExerciseVo
import app.content.LabelOption
import com.cylalor.workouthelper.vo.ActionFrames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutUtilsFramesTest {

    /**
     * The image's rate is carried over as the frame's rate.
     */
    private fun image(fileName: String, rate: Int) = LabelOption().apply { this.fileName = fileName; this.rate = rate }

    @Test
    fun framesComeFromTheChosenGenderElseTheOther() {
        val both = ExerciseVo().apply {
            // Exercise 7 has both sets of pictures, and reportImages holds the woman pictures.
            manImages = listOf(image("m1.webp", 500), image("m2.webp", 600))
            reportImages = listOf(image("w1.webp", 400))
        }
        val manOnly = ExerciseVo().apply { manImages = listOf(image("m1.webp", 300)) }
        val actions = mapOf(7 to both, 9 to manOnly)

        // With these flags the woman folder is used and the frames are marked as downloaded. The
        // result is cast without a check.
        @Suppress("UNCHECKED_CAST")
        val frames = WorkoutUtils.buildActionFrames(
            RuntimeEnvironment.getApplication(), false, "/data/man/", "/data/woman/", actions, false, true
        ) as Map<Int, ActionFrames>

        // Woman chosen: exercise 7 uses its woman pictures under the woman folder.
        val seven = frames.getValue(7)
        assertEquals(1, seven.size())
        // The URL is the folder, then the exercise id, then the file name.
        assertEquals("/data/woman/7/w1.webp", seven.getFrame(0).url)
        assertEquals(400, seven.getFrame(0).rate)
        assertFalse(seven.isMan)
        assertTrue(seven.isFromDownload)
        // Exercise 9 has no woman pictures, so its man pictures stand in.
        assertEquals("/data/woman/9/m1.webp", frames.getValue(9).getFrame(0).url)
    }
}
