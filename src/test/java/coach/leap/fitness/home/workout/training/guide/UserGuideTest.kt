package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.billing.FeatureFlags
import app.guide.ViewModelFragment
import app.guide.CurrentWeightFragment
import app.health.HealthPreferences
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import coach.leap.fitness.home.workout.training.view.RulerView
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuidePlanActivity
import org.junit.Assert.assertTrue
import app.util.AppUtils
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideGeneratingActivity
import org.junit.Test
import com.google.gson.internal.e_2
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.ui.IdealWeightPicker
import com.cytevex.widget.picker.NumberPickerView
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.time.Duration

/** A new user goes through the whole guide, page by page, and ends on the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserGuideTest {

    private fun idle(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** UserGuideActivity started with what its onCreate does but its signature check (kept in force). */
    private fun guideBehindCheck(): UserGuideActivity {
        val controller = Robolectric.buildActivity(UserGuideActivity::class.java)
        val guide = controller.get()
        guide.supportDelegate.onCreate(null)
        // the app's base activity's own super call, without its init hooks (the check is in one)
        MethodHandles.privateLookupIn(BaseToolbarActivity::class.java, MethodHandles.lookup())
            .findSpecial(
                AppCompatActivity::class.java, "onCreate",
                MethodType.methodType(Void.TYPE, Bundle::class.java), BaseToolbarActivity::class.java
            )
            .invoke(guide, null as Bundle?)
        guide.setContentView(R.layout.activity_user_guide)
        guide.initAfterCheck()
        controller.start().postCreate(null).resume().visible()
        idle()
        return guide
    }

    private fun UserGuideActivity.page(): ViewModelFragment = fragments[currentStep]

    /**
     * Next, once the page lets the user go on. The page's lifecycle-paused delays and the buttons'
     * guard against double taps (300 ms) run on real time.
     */
    private fun UserGuideActivity.next() {
        var waited = 0
        while (!nextEnabled && waited++ < 250) {
            Thread.sleep(20)
            idle(20)
        }
        Thread.sleep(310)
        findViewById<TextView>(R.id.tv_btn).performClick()
        idle()
    }

    private fun UserGuideActivity.tap(id: Int) {
        Thread.sleep(310)
        page().requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun UserGuideActivity.tapRow(row: Int) {
        val list = page().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    private fun UserGuideActivity.type(id: Int, text: String) {
        page().requireView().findViewById<EditText>(id).setText(text)
        idle()
    }

    /** A finger drags the ruler by [ticks] steps (to the left: up the scale). */
    private fun UserGuideActivity.dragRuler(ticks: Int) {
        val ruler = page().requireView().findViewById<RulerView>(R.id.rulerView)
        val spacing = 10 * ruler.resources.displayMetrics.density
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            ruler.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 500f)
        touch(MotionEvent.ACTION_MOVE, 500f - ticks * spacing)
        touch(MotionEvent.ACTION_UP, 500f - ticks * spacing)
        idle()
    }

    @Test
    fun aNewUserAnswersEveryPageAndEndsOnTheMainScreen() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val guide = guideBehindCheck()
        fun at(name: String) = assertEquals(name, guide.page().javaClass.simpleName)

        at("GuideWelcomeFragment")
        guide.next()
        // gender, then on the same page the focus areas
        at("GenderGuideFragment")
        guide.tap(R.id.iv_female)
        guide.next()
        guide.tap(R.id.tv_arm)
        guide.tap(R.id.tv_leg)
        guide.next()
        at("GuideGoalFragment")
        guide.tapRow(0)
        guide.next()
        // Next at once: the marked default shapes (the third; the desired one below the current)
        at("BodyTypeFragment")
        guide.next()
        assertEquals(3, AppSp.currentBodyType)
        at("BodyTypeFragment")
        guide.next()
        assertEquals(2, AppSp.desiredBodyType)
        at("GuideMotivationFragment")
        guide.tapRow(0)
        guide.tapRow(0) // the only motivation chosen cannot be taken off
        guide.tapRow(2)
        guide.next()
        at("GuideNameFragment")
        guide.type(R.id.et_name, " Ann ")
        guide.next()
        at("GuideAgeFragment")
        guide.type(R.id.et_age, "30")
        guide.next()
        at("HeightGuideFragment")
        guide.tap(R.id.tvRight) // inches, saved as whole centimetres
        guide.dragRuler(5)
        guide.next()
        at("CurrentWeightFragment")
        guide.tap(R.id.tvBMIValue)
        assertTrue((guide.page() as CurrentWeightFragment).bmiPopup!!.isShowing)
        guide.dragRuler(10)
        val currentKg = guide.page().requireView().findViewById<RulerView>(R.id.rulerView).selectedValue
        guide.next()
        // the target page follows the current page's kilograms and stores the target in pounds, as the current weight
        at("TargetWeightFragment")
        guide.dragRuler(-8)
        val targetKg = guide.page().requireView().findViewById<RulerView>(R.id.rulerView).selectedValue
        // its current-weight mark and the loss are in kilograms too
        val shownKg = guide.page().requireView().findViewById<TextView>(R.id.tvCurrRight).text.toString().toFloat()
        assertEquals(currentKg, shownKg, 0.05f)
        val loss = e_2.x((Math.abs(targetKg - shownKg) * 100 / shownKg).toDouble(), 1).toFloat()
        assertEquals(guide.getString(R.string.you_will_lose_body_weight_rate, loss.toString()),
            guide.page().requireView().findViewById<TextView>(R.id.tvBmiDesc).text.toString())
        guide.next()
        assertEquals(e_2.n(targetKg), AppUtils.readFloatProperty(HealthPreferences), 0.01f)
        // back from the page after the speed page (the target page's view made anew), the ruler stands at the stored target in kilograms
        at("GuideSpeedFragment")
        guide.next()
        repeat(2) {
            Thread.sleep(310)
            guide.findViewById<View>(R.id.iv_back).performClick()
            idle()
        }
        at("TargetWeightFragment")
        assertEquals(targetKg, guide.page().requireView().findViewById<RulerView>(R.id.rulerView).selectedValue, 0.05f)
        guide.next()
        // the target is below the current weight: the speed page comes in, its weeks in kilograms
        at("GuideSpeedFragment")
        val weeks = Math.ceil(e_2.x((currentKg - targetKg).toDouble(), 1) / 0.5).toInt()
        assertEquals(guide.getString(R.string.x_weeks, weeks.toString()), (guide.page() as GuideSpeedFragment).speedItems[0].totalWeeks)
        guide.next()
        at("GuideWorkoutOftenFragment")
        guide.next()
        at("LevelGuideFragment")
        guide.next()
        at("GuideWorkoutTimeFragment")
        guide.next()
        at("GuideActivityLevelFragment")
        guide.next()
        at("GuidePreferActivityFragment")
        guide.tapRow(1)
        guide.tapRow(3) // a single choice: only the last pick is kept
        guide.next()
        at("GuidePreferredCoachFragment")
        guide.next()
        // the last answer completes the guide and the plan is made next
        val toGenerating = shadowOf(guide).nextStartedActivity
        assertEquals(NewUserGuideGeneratingActivity::class.java.name, toGenerating.component!!.className)
        assertTrue(guide.isFinishing)
        // the plan is made (its progress runs to the end), shown, and, not subscribed, leads to the paywall
        val generating = Robolectric.buildActivity(NewUserGuideGeneratingActivity::class.java, toGenerating).setup().get()
        idle(10_000)
        val toPlan = shadowOf(generating).nextStartedActivity
        assertEquals(UserGuidePlanActivity::class.java.name, toPlan.component!!.className)
        assertTrue(generating.isFinishing)
        assertFalse(SubscriptionPrefs.isSubscribed)
        val plan = Robolectric.buildActivity(UserGuidePlanActivity::class.java, toPlan).setup().get()
        plan.findViewById<TextView>(R.id.tv_plan_start).performClick()
        val toPaywall = shadowOf(plan).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, toPaywall.component!!.className)
        assertEquals(0, toPaywall.getIntExtra(PremiumActivity.EXTRA_FROM, -1))
        assertTrue(plan.isFinishing)
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, toPaywall).setup().get()
        assertTrue(premium.findViewById<View>(R.id.best_card).isSelected)
        premium.findViewById<TextView>(R.id.purchase_btn).performClick()
        idle()
        assertFalse(SubscriptionPrefs.isSubscribed)
        premium.onBackPressed()
        val toMain = shadowOf(premium).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        idle()
        assertFalse(main.isFinishing)
        assertTrue(AppSp.isGuideComplete)
        // each answer where the app reads it
        assertEquals(2, FeatureFlags.getGender())
        assertEquals(listOf(0, 3), AppSp.userPartData?.partList)
        assertEquals(0, AppSp.guideGoal)
        assertEquals(listOf(1, 3), AppSp.guideMotivates?.partList)
        assertEquals("Ann", AppSp.userName)
        assertEquals(30, HealthPreferences.getAge())
        assertEquals(3, HealthPreferences.getHeightUnit())
        assertEquals(HealthPreferences.getLastInputHeight(), Math.floor(HealthPreferences.getLastInputHeight().toDouble()).toFloat())
        assertEquals(1, HealthPreferences.getWeightUnit())
        assertTrue(HealthPreferences.getLastInputWeight() > AppUtils.readFloatProperty(HealthPreferences))
        assertEquals(3, AppSp.reminderMode)
        assertEquals(listOf(4), AppSp.preferActivities?.partList)
    }

    @Test
    fun inPoundsATargetJustBelowTheWeightOpensInTheTargetPicker() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val guide = guideBehindCheck()
        guide.next()
        guide.tap(R.id.iv_female)
        guide.next()
        guide.tap(R.id.tv_arm)
        guide.next()
        guide.tapRow(0)
        repeat(3) { guide.next() }
        guide.tapRow(0)
        guide.next()
        guide.type(R.id.et_name, "Ann")
        guide.next()
        guide.type(R.id.et_age, "30")
        repeat(2) { guide.next() }
        guide.tap(R.id.tvRight) // pounds
        guide.next()
        guide.dragRuler(3) // a target just below the current weight
        guide.next()
        assertEquals("GuideSpeedFragment", guide.page().javaClass.simpleName)
        guide.tap(R.id.target_weight_tv)
        // the picker opens on the nearest pounds it offers
        val picker = ShadowDialog.getLatestDialog() as IdealWeightPicker
        assertTrue(picker.isShowing)
        assertEquals(picker.integerValues.last(), picker.findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue)
    }
}
