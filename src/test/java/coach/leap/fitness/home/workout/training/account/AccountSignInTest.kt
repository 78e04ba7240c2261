package coach.leap.fitness.home.workout.training.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.settings.widget.SyncChoiceDialog
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserInfo
import login.AuthUtils
import login.LoginManager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** From the Me tab's account row: the sign-in sheet, a cancelled Google sign-in, and sign out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSignInTest {

    private class GoogleUser : FirebaseUser() {
        override val uid = "u1"
        override val providerId = "google.com"
        override val displayName = "Ann"
        override val photoUrl: Uri? = null
        override val email = "ann@example.com"
        override val providerData: List<UserInfo> get() = listOf(this)
    }

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @After
    fun signOutAndForgetTheProvider() {
        AuthUtils.auth.signOut()
        LoginManager2.currentProvider = null
    }

    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    private fun showMeTab(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, 3).putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun accountRowText(activity: Activity): String =
        activity.findViewById<ContainerView>(R.id.container_view).findViewById<View>(R.id.setting_account)
            .findViewById<TextView>(R.id.tv_account_title).text.toString()

    private fun openSheet(activity: Activity): SyncChoiceDialog {
        activity.findViewById<ContainerView>(R.id.container_view).findViewById<View>(R.id.setting_account).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as SyncChoiceDialog
        assertTrue(sheet.isShowing)
        return sheet
    }

    @Test
    fun theRowOpensTheSignInSheetAndACancelledGoogleSignInLeavesTheAppSignedOut() {
        val activity = showMeTab()
        val signedOutText = activity.getString(R.string.set_backup)
        assertEquals(signedOutText, accountRowText(activity))

        val sheet = openSheet(activity)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ly_login)!!.visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.ly_logout)!!.visibility)

        sheet.findViewById<View>(R.id.bg_google)!!.performClick()
        idle()
        assertFalse(sheet.isShowing)
        // Google's sign-in screen opens for its answer, behind a loading dialog
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(30001, signIn.requestCode)
        assertTrue(LoginManager2.progressDialog!!.isShowing)

        // the user backs out of it
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(LoginManager2.progressDialog)
        assertNull(LoginManager2.listener)
        assertFalse(AuthUtils.isLoggedIn)
        assertEquals(signedOutText, accountRowText(activity))

        // Facebook's sign-in (its stand-in) answers cancelled as well
        openSheet(activity).findViewById<View>(R.id.bg_facebook)!!.performClick()
        assertNotNull(LoginManager2.listener)
        idle()
        assertNull(LoginManager2.listener)
        assertFalse(AuthUtils.isLoggedIn)
        assertEquals(signedOutText, accountRowText(activity))
    }

    @Test
    fun signingOutFromTheSheetSignsTheAccountOutAndTheRowShowsSignedOut() {
        AuthUtils.auth.seedUser(GoogleUser())
        val activity = showMeTab()
        assertTrue(accountRowText(activity).startsWith("Ann\n"))

        val sheet = openSheet(activity)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.ly_login)!!.visibility)
        assertEquals("ann@example.com", sheet.findViewById<TextView>(R.id.tv_account)!!.text.toString())
        assertEquals("Ann", sheet.findViewById<TextView>(R.id.tv_sub_title)!!.text.toString())

        sheet.findViewById<View>(R.id.tv_logout)!!.performClick()
        idle()
        assertFalse(sheet.isShowing)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertFalse(AuthUtils.isLoggedIn)
        assertEquals("0", AuthUtils.uid)
        assertEquals("", AuthUtils.storedPhotoUrl)
        assertEquals(activity.getString(R.string.set_backup), accountRowText(activity))
    }
}
