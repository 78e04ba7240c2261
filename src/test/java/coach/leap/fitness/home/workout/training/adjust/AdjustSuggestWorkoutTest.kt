package coach.leap.fitness.home.workout.training.adjust

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.model.UserPartData
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestWorkoutActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import core.AppConfig
import org.junit.After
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

/**
 * After a finished workout: the result screen's Next opens the suggestion (when the remote
 * switch offers it), which lists workouts of the catalogue for the parts and goal the user chose in
 * the guide, and a row opens that workout. The suggestion's signature check stays in force (it
 * ends the process on this unsigned copy), so the screen is driven behind it: its layout and the
 * load it starts before the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdjustSuggestWorkoutTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        AppConfig.showAdjustSuggest = true
    }

    @After
    fun tearDown() {
        AppConfig.showAdjustSuggest = false
        AppSp.userPartData = null
        AppSp.guideGoal = -1
    }

    @Test
    fun nextAfterAWorkoutSuggestsWorkoutsOfTheChosenPartAndGoalAndOpensOne() {
        // the guide's answers: the abs, and "build muscle"
        AppSp.userPartData = UserPartData(mutableListOf(1))
        AppSp.guideGoal = 1
        val app = RuntimeEnvironment.getApplication()
        val result = Robolectric.buildActivity(
            ExerciseResultActivity::class.java,
            Intent(app, ExerciseResultActivity::class.java).putExtra(ExerciseResultActivity.EXTRA_WORKOUT_ID, 400001L)
        ).setup().get()
        result.findViewById<View>(R.id.btn_next).performClick()
        val next = shadowOf(result).nextStartedActivity
        assertEquals(AdjustSuggestWorkoutActivity::class.java.name, next.component!!.className)

        val suggest = Robolectric.buildActivity(AdjustSuggestWorkoutActivity::class.java, next).get()
        suggest.setContentView(R.layout.activity_suggest_workout)
        suggest.initData()
        shadowOf(Looper.getMainLooper()).idle()

        val list = suggest.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val title = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString() }
        // one workout for the abs, one for the goal (the asset catalogue's ids 400050.. are not shipped)
        assertTrue(title(0), title(0) in listOf("Abs Beginner", "Full Body HIIT"))
        assertTrue(title(1), title(1) in listOf("Chest and Arms", "Strong Arms"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(suggest).nextStartedActivity
        assertEquals(WorkoutInstructionActivity::class.java.name, opened.component!!.className)
        assertEquals(suggest.workouts[1].timestamp, opened.getLongExtra("workout_id", 0))
        assertEquals(if (title(1) == "Chest and Arms") 400002L else 400006L, suggest.workouts[1].timestamp)
    }
}
