package app.speech

import app.content.ExerciseVo
import app.workout.WorkoutSession
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The workout countdown cues: tick sounds, then 3-2-1 count sounds and the final sound of a timed set. */
@RunWith(RobolectricTestRunner::class)
class CountdownCueTest {

    @Test
    fun lastThreeSecondsOfTimedSetGiveCountSoundsAndFinalSound() {
        val action = ActionListVo().apply { actionId = 1; time = 10; unit = "s" }
        val exercise = ExerciseVo().apply { id = 1; name = "jumping jacks" }
        // The exercise map is keyed by the action's id 1, so the single 10-second set finds its
        // exercise.
        val session = WorkoutSession(WorkoutVo(1L, mutableListOf(action), HashMap(), hashMapOf(1 to exercise)))
        val sounds = mutableListOf<Int>()
        // Overriding playOtherSound records each sound type in order instead of playing it.
        val speaker = object : CountdownSpeaker(session) {
            override fun playOtherSound(context: android.content.Context, type: Int) {
                sounds.add(type)
            }
        }
        val ctx = RuntimeEnvironment.getApplication()
        // Calls run from second 2 up to the set's time of 10, so nine sounds are expected.
        for (second in 2..10) {
            speaker.announceSplit(ctx, second, false, false)
        }
        // Seconds 2-7 tick (0), 8 and 9 count (1), 10 ends (2).
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 1, 1, 2), sounds)
    }
}
