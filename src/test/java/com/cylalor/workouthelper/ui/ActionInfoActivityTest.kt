package com.cylalor.workouthelper.ui

import android.app.Activity
import android.widget.TextView
import app.content.ExerciseVo
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.router.WorkoutHelperRouter
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.api

/**
 * The router builds the info page's intent from the workout and the tapped action; the page's
 * title joins the exercise name and the action's count, so "Squats" with time 12 reads "Squats x
 * 12".
 */
@RunWith(RobolectricTestRunner::class)
class ActionInfoActivityTest {

    @Test
    fun theRouterOpensTheInfoPageTitledWithTheCount() {
        val exercise = ExerciseVo().apply { id = 5; name = "Squats"; introduce = "Bend the knees." }
        val action = ActionListVo().apply { actionId = 5; time = 12 }
        // The map key 5 matches the action's actionId 5, and the page's name and introduction come
        // from that exercise.
        val workout = WorkoutVo(1L, mutableListOf(action), HashMap(), mapOf(5 to exercise))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        WorkoutHelperRouter::class.java.api().launchActionInfo(host, workout, action)
        // The launch only records the intent on the host; the page is then built from that same
        // intent.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(ActionInfoActivity::class.java, intent).setup().get()

        assertEquals("Squats x 12", activity.findViewById<TextView>(R.id.info_tv_action_name).text.toString())
        assertEquals("Bend the knees.", activity.findViewById<TextView>(R.id.info_tv_introduce).text.toString())
    }
}
