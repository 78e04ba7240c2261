package coach.leap.fitness.home.workout.training.adjust

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.WorkoutLoader
import app.util2.AdjustProvider
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.adjustdifficult.utils.PlanChangeTimeUtil
import lanronia.LanroNiaPreview
import measurement.AnalyticsHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/**
 * On the plan Full Body Starter: after a workout the user finds it a little hard and takes it a
 * little easier (or, from the plan page, much harder); the plan's days are then loaded at that
 * level, the preview shows each exercise before and after, and restoring brings the plan back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DifficultyFeedbackTest {
    private val plan = 100001L
    private var registered = false

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // what the app's start registers and sets: the plan's day list and the adjust data source
        registered = WorkoutDayCache.assetPaths.putIfAbsent(plan, "561") == null
        AnalyticsHolder.adjustDataSource = AdjustProvider(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        AnalyticsHolder.adjustDataSource = null
        LanroNiaUtil.LanroNiaSp.workoutDiffMap = null
        PlanChangeTimeUtil.PlanChangeTimeSp.data = null
        WorkoutDayCache.loadedDays.keys.removeIf { it % LanroNiaUtil.LEVEL_ID_STEP == plan && it != plan }
        if (registered) WorkoutDayCache.assetPaths.remove(plan)
    }

    private fun idle() = repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    private fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
    }

    private fun times(day: Int) = WorkoutLoader.loadWorkout(RuntimeEnvironment.getApplication(), plan, day)!!.dataList.map { it.time }

    @Test
    fun aLittleHardMakesThePlanALittleEasierAndTheRestoreTakesItBack() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf(30, 12, 10), times(0))
        val laterDay = times(1)

        // the end of the workout opens the feedback with the exercises as they were
        val workout = WorkoutLoader.loadWorkout(app, plan, 0)!!
        val before = ArrayList(workout.dataList.map {
            LanroNiaPreview(workout.exerciseVoMap[it.actionId]!!.name, it.time, it.unit == "s")
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LanroNiaFeedBackActivity.start2(host, plan.toInt(), 0, before, 3, -1, -1)
        val feedback = Robolectric.buildActivity(LanroNiaFeedBackActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        val feedbackList = feedback.findViewById<RecyclerView>(R.id.recycler_view)
        rows(feedbackList)[3].itemView.findViewById<TextView>(R.id.tv_item).performClick()
        feedback.findViewById<TextView>(R.id.tv_done).performClick()
        idle()

        // second question: the change it offers, "a little easier" chosen already
        val offers = rows(feedbackList).map { it.itemView.findViewById<TextView>(R.id.tv_item) }
        assertEquals(listOf("Keep everything the same", "Just a little easier", "Way easier"), offers.map { it.text.toString() })
        feedback.findViewById<TextView>(R.id.tv_done).performClick()
        assertTrue(feedback.isFinishing)
        // nothing changes before the finish screen applies it
        assertEquals(0, LanroNiaUtil.getLanroNia(plan))

        val finishIntent = shadowOf(feedback).nextStartedActivity
        assertEquals(LanroNiaFinishActivity::class.java.name, finishIntent.component!!.className)
        val finish = Robolectric.buildActivity(LanroNiaFinishActivity::class.java, finishIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(-1, LanroNiaUtil.getLanroNia(plan))
        assertEquals(listOf(24, 10, 8), times(0))
        assertEquals(laterDay.map { LanroNiaUtil.levelCount(it, -1) }, times(1))

        val previewIntent = shadowOf(finish).nextStartedActivity
        assertEquals(LanroNiaPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(LanroNiaPreviewActivity::class.java, previewIntent).setup().get()
        idle()
        val compared = rows(preview.findViewById(R.id.recycler_view)).map { row ->
            listOf(R.id.tv_name_before, R.id.tv_count_before, R.id.tv_count_after)
                .map { row.itemView.findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf(
            listOf("Jumping Jacks", "00:30", "00:24"),
            listOf("Squats", "\u00D712", "\u00D710"),
            listOf("Push-ups", "\u00D710", "\u00D78")), compared)
        assertEquals(R.drawable.ic_adjust_cardio_down, shadowOf(preview.findViewById<ImageView>(R.id.iv_cardio).drawable).createdFromResId)

        // the restore asks first, then takes the plan back to where it was
        preview.findViewById<TextView>(R.id.tv_recover).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_pos).performClick()
        assertEquals(0, LanroNiaUtil.getLanroNia(plan))
        // recorded as a change of the whole plan
        val change = PlanChangeTimeUtil.PlanChangeTimeSp.data!!.timeMap!![PlanChangeTimeUtil.formatKey(plan.toInt(), PlanChangeTimeUtil.ALL_DAY)]
        assertEquals(PlanChangeTimeUtil.ALL_DAY, change!!.day)
        assertTrue(preview.isFinishing)
        assertEquals(listOf(30, 12, 10), times(0))
        assertEquals(laterDay, times(1))
    }

    @Test
    fun muchHarderFromThePlanPageThenBackToTheOriginalPlan() {
        val app = RuntimeEnvironment.getApplication()
        // what the plan page's coach button hands over (FrontAdjustClickListener)
        val workout = WorkoutLoader.loadWorkout(app, plan, 0)!!
        val before = ArrayList(workout.dataList.map {
            LanroNiaPreview(workout.exerciseVoMap[it.actionId]!!.name, it.time, it.unit == "s")
        })
        val askIntent = Intent(app, LanroNiaAskActivity::class.java)
            .putExtra("arg_list_before", before).putExtra("ARG_WORKOUT_TYPE", plan.toInt()).putExtra("ARG_DAY", 0)
        val ask = Robolectric.buildActivity(LanroNiaAskActivity::class.java, askIntent).setup().get()
        ask.findViewById<TextView>(R.id.tv_much_harder).performClick()
        ask.findViewById<TextView>(R.id.tv_done).performClick()
        assertTrue(ask.isFinishing)

        val finish = Robolectric.buildActivity(LanroNiaFinishActivity::class.java, shadowOf(ask).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, LanroNiaUtil.getLanroNia(plan))
        assertEquals(listOf(42, 17, 14), times(0))
        val preview = Robolectric.buildActivity(LanroNiaPreviewActivity::class.java, shadowOf(finish).nextStartedActivity).setup().get()
        idle()
        assertEquals(listOf("\u00D712", "\u00D717"), rows(preview.findViewById(R.id.recycler_view))[1].let { row ->
            listOf(R.id.tv_count_before, R.id.tv_count_after).map { row.itemView.findViewById<TextView>(it).text.toString() }
        })
        preview.findViewById<TextView>(R.id.tv_done).performClick()

        // at the hardest level the harder choices are off; the more menu resets the plan
        val again = Robolectric.buildActivity(LanroNiaAskActivity::class.java, askIntent).setup().get()
        assertFalse(again.findViewById<TextView>(R.id.tv_much_harder).isClickable)
        again.findViewById<ImageView>(R.id.iv_more).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_restore_adjustments, 0)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_pos).performClick()
        idle()
        assertEquals(0, LanroNiaUtil.getLanroNia(plan))
        assertTrue(again.isFinishing)
        assertEquals(listOf(30, 12, 10), times(0))
    }
}
