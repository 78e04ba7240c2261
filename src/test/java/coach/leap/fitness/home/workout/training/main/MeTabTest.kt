package coach.leap.fitness.home.workout.training.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.billing.BillingStatus
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportActivity
import app.rows.TextItem
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.SettingFragment
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A host for the Me tab with the main screen's layout (MainFragment is not needed to show one tab). */
class MeTabHostActivity : WorkoutSupportActivity() {
    override fun getLayout(): Int = R.layout.activity_main
}

/** The Me tab lists its rows, a row tap opens that row's screen, and Rate us shows the rate dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeTabTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @After
    fun forgetTheSentFeedback() {
        shadowOf(Looper.getMainLooper()).idle()
        BillingStatus.feedbackSent.value = null
    }

    private fun showMeTab(): Pair<MeTabHostActivity, ContainerView> {
        val host = Robolectric.buildActivity(MeTabHostActivity::class.java).setup().get()
        val tab = SettingFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        return host to tab.requireView().findViewById(R.id.container_view)
    }

    @Test
    fun showsItsRowsAndEachRowOpensItsScreen() {
        val (host, container) = showMeTab()
        // not paid: the premium row is there, with the account, settings, rate, feedback and version rows
        for (id in listOf(R.id.setting_account, R.id.setting_iap, R.id.me_profile, R.id.me_favourites,
                R.id.me_workout_settings, R.id.me_general_settings, R.id.me_language, R.id.me_fit,
                R.id.me_rate_us, R.id.me_feedback, R.id.me_version)) {
            assertNotNull("row $id", container.findViewById(id))
        }
        val workoutRow = container.findViewById<View>(R.id.me_workout_settings)
        assertEquals(host.getString(R.string.workout_settings), workoutRow.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Version 1.0", (container.findDescriptor(R.id.me_version) as TextItem).text)

        // (favourites: FavouritesScreenTest opens it from this tab; feedback: the test below)
        val rows = listOf(
            R.id.me_profile to "com.zaldadex.workout.framework.feature.me.ProfileActivity",
            R.id.me_workout_settings to WorkoutSettingsActivity::class.java.name,
            R.id.me_general_settings to GeneralSettingsActivity::class.java.name,
            R.id.me_language to LanguageSetActivity::class.java.name)
        for ((id, screen) in rows) {
            container.findViewById<View>(id).performClick()
            assertEquals(screen, shadowOf(host).nextStartedActivity.component!!.className)
        }

        // the premium row opens the purchase screen
        container.findViewById<View>(R.id.setting_iap).findViewById<View>(R.id.ly_root).performClick()
        assertEquals(IapActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun rateUsShowsTheRateDialogAndFiveStarsGoToTheStore() {
        val (host, container) = showMeTab()
        container.findViewById<View>(R.id.me_rate_us).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val submit = dialog.findViewById<TextView>(R.id.lib_rate_button)
        assertFalse(submit.isEnabled)

        dialog.findViewById<View>(R.id.rate_star_5).performClick()
        assertTrue(submit.isEnabled)
        assertEquals(host.getString(R.string.lib_rate_btn_go_market), submit.text.toString())
        submit.performClick()

        // the dialog closes and the store page of this app opens
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(host).nextStartedActivity.dataString!!.endsWith(host.packageName))
    }

    @Test
    fun feedbackSendsTheTypedTextAndCloses() {
        val (host, container) = showMeTab()
        container.findViewById<View>(R.id.me_feedback).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        assertEquals("me", intent.getStringExtra("from"))

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        feedback.findViewById<EditText>(R.id.etFeedback).setText("More stretching, please")
        feedback.findViewById<View>(R.id.tvSendFeedback).performClick()

        val chooser = shadowOf(feedback).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("More stretching, please", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(feedback.isFinishing)
    }
}
