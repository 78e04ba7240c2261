package coach.leap.fitness.home.workout.training.premium

import android.app.Application
import android.content.Intent
import android.view.View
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

/** J24 IapActivity's restore link with nothing owned at the billing stand-in: the no-purchase dialog, and the user stays free. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapRestoreTest {

    @Test
    fun restoreWithNothingOwnedShowsTheNoPurchaseDialogAndKeepsTheUserFree() {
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
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(SubscriptionPrefs.isSubscribed)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
