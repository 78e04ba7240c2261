package coach.leap.fitness.home.workout.training.premium

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.subscription.SubscriptionPrefs
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * IapActivity's restore link with nothing owned at the billing stand-in: the no-purchase dialog,
 * the user stays free; its button opens the purchase feedback dialog, which sends the notes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapRestoreTest {

    @Test
    fun restoreWithNothingOwnedShowsTheNoPurchaseDialogAndItsFeedbackGoesOut() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        BillingClientManager.getInstance().clearPurchases()
        AppSp.newUserTime = 0L
        SubscriptionPrefs.isSubscribed = false
        val intent = Intent(RuntimeEnvironment.getApplication(), IapActivity::class.java).putExtra("EXTRA_FROM", 1)
        val screen = Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.tv_restore).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertEquals(screen.getString(R.string.no_purchases_feedback), dialog.findViewById<TextView>(R.id.tv_positive).text.toString())
        assertFalse(SubscriptionPrefs.isSubscribed)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)

        // its button leads to the purchase feedback dialog, whose notes go out through a send app
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        assertFalse(dialog.isShowing)
        val feedback = ShadowDialog.getLatestDialog()
        assertTrue(feedback.isShowing)
        feedback.findViewById<EditText>(R.id.et_notes).setText(" order 42 ")
        feedback.findViewById<View>(R.id.tv_positive).performClick()
        assertFalse(feedback.isShowing)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("order 42", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
