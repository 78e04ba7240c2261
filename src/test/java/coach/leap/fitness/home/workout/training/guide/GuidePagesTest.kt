package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.view.View
import app.base.SwipeBackActivity
import app.billing.FeatureFlags
import app.guide.GenderGuideFragment
import app.guide.GuideNameFragment
import android.widget.EditText
import app.guide.ViewModelFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.fragment.GuideGoalFragment
import android.widget.TextView
import com.cylalor.kotpref.initializer.KotprefInitProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** Holds one guide page, the way UserGuideActivity's pager does after its start-up check. */
class GuidePageHostActivity : SwipeBackActivity() {
    override fun getLayoutResId(): Int = R.layout.view_gender_select
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidePagesTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun <T : ViewModelFragment> show(page: T): T {
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun genderPageSavesTheGenderAndThenTheFocusAreas() {
        val page = show(GenderGuideFragment())
        val view = page.requireView()
        assertFalse(page.loading)

        view.findViewById<View>(R.id.iv_female).performClick()
        assertTrue(page.loading)
        // First save: the gender is stored and the page moves on to the focus areas.
        assertFalse(page.onSaveClicked())
        assertEquals(2, FeatureFlags.getGender())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ly_area).visibility)

        view.findViewById<View>(R.id.tv_arm).performClick()
        view.findViewById<View>(R.id.tv_leg).performClick()
        assertTrue(page.onSaveClicked())
        assertEquals(listOf(0, 3), AppSp.userPartData?.partList)
    }

    @Test
    fun goalPageSavesThePickedGoal() {
        val page = show(GuideGoalFragment())
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        assertTrue(page.loading)
        assertTrue(page.onSaveClicked())
        assertEquals(1, AppSp.guideGoal)
    }

    @Test
    fun namePageSavesTheTypedNameTrimmed() {
        val page = show(GuideNameFragment())
        assertFalse(page.loading)
        page.requireView().findViewById<EditText>(R.id.et_name).setText("  Ann ")
        assertTrue(page.loading)
        assertTrue(page.onSaveClicked())
        // A fresh name page shows the stored name.
        val again = show(GuideNameFragment())
        assertEquals("Ann", again.requireView().findViewById<EditText>(R.id.et_name).text.toString())
    }

    @Test
    fun premiumScreenOpensWithItsCardsAndTheYearlyOneChosen() {
        val screen = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        for (id in intArrayOf(R.id.trial_card, R.id.hot_card, R.id.best_card)) {
            assertEquals(View.VISIBLE, screen.findViewById<View>(id).visibility)
        }
        assertTrue(screen.findViewById<View>(R.id.best_card).isSelected)
        assertFalse(screen.findViewById<View>(R.id.trial_card).isSelected)
        assertEquals(screen.getString(R.string.premium_year_desc), screen.findViewById<TextView>(R.id.iap_intro).text.toString())
    }
}
