package coach.leap.fitness.home.workout.training.plan

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.queryBillingInfo
import app.subscription.SubscriptionPrefs
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment
import com.android.billingclient.api.Purchase
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Plan tab's locked pages, a plan opened from the main screen, its preview, and Start (premium first, then the plan becomes the current one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class PlanPreviewTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @After
    fun clearPurchases() {
        BillingClientManager.getInstance().clearPurchases()
    }

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun main(page: Int, childPage: Int) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, page).putExtra(MainActivity.EXTRA_CHILD_PAGE, childPage)).setup().get()

    /** Buys (or, with no product, lets lapse) through the billing stand-in and waits for the app's purchase check. */
    private fun billing(product: String?, subscribed: Boolean) {
        BillingClientManager.getInstance().clearPurchases()
        if (product != null) {
            BillingClientManager.getInstance().seedPurchase(Purchase("""{"productIds":["$product"],"purchaseState":0}""", ""))
        }
        queryBillingInfo(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        while ((SubscriptionPrefs.isSubscribed != subscribed || !SubscriptionPrefs.subscribedInPass) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(subscribed, SubscriptionPrefs.isSubscribed)
    }

    @Test
    fun aDiscoverPlanOpensItsPreviewAndStartGoesThroughPremiumToThePlan() {
        val activity = main(1, 0)
        idle()
        val card = views(activity.findViewById(R.id.fl_tab_container))
            .filter { it.parent is RecyclerView && it.findViewById<View>(R.id.card_img) != null }
            .first { texts(it).contains("Flat Belly") }
        card.findViewById<View>(R.id.card_img).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(InstructionPreviewActivity::class.java.name, open.component!!.className)
        assertEquals(200003L, open.getLongExtra(InstructionPreviewActivity.EXTRA_PLAN_ID, 0))

        val controller = Robolectric.buildActivity(InstructionPreviewActivity::class.java, open).setup()
        idle()
        val preview = controller.get()
        assertEquals("Flat Belly", preview.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(preview.getString(R.string.x_days_program, "1"), preview.findViewById<TextView>(R.id.tv_days_program).text.toString())

        // not subscribed: Start opens the premium screen (from the plan preview, 3)
        preview.findViewById<View>(R.id.btn_start).performClick()
        val premium = shadowOf(preview).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, premium.component!!.className)
        assertEquals(3, premium.getIntExtra(PremiumActivity.EXTRA_FROM, -1))

        // bought there: back on the preview the plan starts and the main screen shows its plan page
        billing("coach.leap.fitness.home.workout.training.sub.month", true)
        controller.pause().resume()
        val back = shadowOf(preview).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertEquals(0, back.getIntExtra(MainActivity.EXTRA_PAGE, -1))
        assertEquals(1, back.getIntExtra(MainActivity.EXTRA_CHILD_PAGE, -1))
        assertEquals(200003L, WorkoutSp.currPlanId)
    }

    @Test
    fun aLapsedSubscriberFindsThePlanPageLockedAndIsAskedToRenew() {
        billing("coach.leap.fitness.home.workout.training.sub.month", true)
        billing(null, false)
        val activity = main(0, -1)
        idle()
        val index = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<IndexFragment>().single()

        // the plan page is covered; its mask leads to the premium screen (from the plan tab, 2)
        val mask = index.requireView().findViewById<View>(R.id.view_plan_tab_mask)
        assertEquals(View.VISIBLE, mask.visibility)
        mask.performClick()
        assertEquals(2, shadowOf(activity).nextStartedActivity.getIntExtra(PremiumActivity.EXTRA_FROM, -1))

        // the introduction's button asks to renew first, then opens the premium screen (from the introduction, 5)
        val start = index.instructionFragment.requireView().findViewById<TextView>(R.id.btn_start)
        assertEquals(activity.getString(R.string.renew_your_subscription), start.text.toString())
        start.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pos).performClick()
        val premium = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, premium.component!!.className)
        assertEquals(5, premium.getIntExtra(PremiumActivity.EXTRA_FROM, -1))
    }

    @Test
    fun aSubscriberWithProgressOnTheCurrentPlanConfirmsTheChangeAndThatProgressIsCleared() {
        billing("coach.leap.fitness.home.workout.training.sub.month", true)
        val oldPlan = WorkoutSp.currPlanId
        WorkoutProgressSp.saveDayProgress(oldPlan, 0, 1, 1)
        val open = Intent(RuntimeEnvironment.getApplication(), InstructionPreviewActivity::class.java)
            .putExtra(InstructionPreviewActivity.EXTRA_PLAN_ID, 100003L)
        val preview = Robolectric.buildActivity(InstructionPreviewActivity::class.java, open).setup().get()
        idle()

        // Cancel closes the dialog and keeps the plan
        preview.findViewById<View>(R.id.btn_start).performClick()
        idle()
        val cancelled = ShadowDialog.getLatestDialog()
        cancelled.findViewById<View>(R.id.btn_neg).performClick()
        assertFalse(cancelled.isShowing)
        assertEquals(oldPlan, WorkoutSp.currPlanId)

        preview.findViewById<View>(R.id.btn_start).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(preview.getString(R.string.change_plan_1), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        assertFalse(dialog.isShowing)

        assertEquals(MainActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
        assertEquals(100003L, WorkoutSp.currPlanId)
        assertEquals(0, WorkoutProgressSp.getWorkoutProgress(oldPlan)!!.dayProgress[0]!!.progress)
    }
}
