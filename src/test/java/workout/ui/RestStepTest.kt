package workout.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.content.ExerciseVo
import app.speech.CountdownTimer
import app.tts.TtsManager
import app.workout.WorkoutSession
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.TimerTickEvent

/** The rest step: its length comes from the action before it (30 s by default), +20 s, the ticks. */
@RunWith(RobolectricTestRunner::class)
class RestStepTest {

    /**
     * The host hands the test's session to the step fragments.
     */
    class Host : FragmentActivity(), BaseStepFragment.SessionHost {
        lateinit var session: WorkoutSession

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container needs an id for the fragment transaction below.
            setContentView(FrameLayout(this).apply { id = View.generateViewId() })
        }

        override fun getWorkoutSession(): WorkoutSession = session
    }

    @After
    fun stopTimer() {
        // The countdown timer is shared across tests, so it is stopped to keep its ticks out of
        // the next test.
        CountdownTimer.getInstance().running = false
        CountdownTimer.getInstance().stop()
    }

    @Test
    fun restLengthAddedTimeAndTicks() {
        // TTS is muted so that the rest step speaks nothing during the test.
        TtsManager.setTtsMuted(true)
        val actions = (1..3).map { i -> ActionListVo().apply { actionId = i; time = 10; unit = "s" } }
        // Only the first action gets a rest. The other two keep 0, and so each counts as 30 s.
        actions[0].rest = 15
        val exercises = HashMap((1..3).associateWith { i -> ExerciseVo().apply { id = i; name = "move $i" } })
        val session = WorkoutSession(WorkoutVo(1L, actions.toMutableList(), HashMap(), exercises))
        // Index 1 is the rest after action 0, so action 0's 15 s applies.
        session.currentIndex = 1

        val controller = Robolectric.buildActivity(Host::class.java)
        // The session is set before setup so that it is already there when the host is created and
        // the fragment asks for it.
        controller.get().session = session
        val host = controller.setup().get()
        val rest = RestFragment()
        // The FrameLayout set as the content view is the only child of android.R.id.content.
        val containerId = (host.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0).id
        // commitNow builds the fragment's view at once, before the asserts.
        host.supportFragmentManager.beginTransaction().add(containerId, rest, "Rest").commitNow()

        // The rest after the first action is that action's 15 s.
        assertEquals(15, rest.totalRestTime)
        assertEquals(15, rest.currentRestTime)
        // A zero rest or no action before counts as 30 s.
        session.currentIndex = 2
        assertEquals(30, rest.getActionRestTime())
        session.currentIndex = 0
        assertEquals(30, rest.getActionRestTime())
        session.currentIndex = 1

        // +20 s lengthens both the total and what is left, once.
        rest.addRestTime()
        // 15 + 20 = 35, for both the total and what is left.
        assertEquals(35, rest.totalRestTime)
        assertEquals(35, rest.currentRestTime)
        // The +20 button is hidden after one use.
        assertEquals(View.INVISIBLE, rest.addTimeView.visibility)
        assertEquals(1, host.getSharedPreferences("WorkoutPreference", 0).getInt("cache_add_rest_time_count", 0))

        // Only the rest timer's ticks (type 2) count the rest down.
        rest.onTimerEvent(TimerTickEvent(1, 0, 2))
        // One tick takes 35 down to 34.
        assertEquals(34, rest.currentRestTime)
        rest.onTimerEvent(TimerTickEvent(2, 0, 1))
        assertEquals(34, rest.currentRestTime)
    }
}
