package coach.leap.fitness.home.workout.training.daily

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coach.leap.fitness.home.workout.training.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permission.listeners.PermissionCancelListener
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionDialog
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionGoToSetDialog

/** The step-permission dialogs the daily tab shows after a refusal: their button confirms, closing them cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthPermissionDialogTest {
    /**
     * Counting the calls lets each test check that exactly one callback fired and the other did
     * not.
     */
    private class Record : PermissionCancelListener {
        var confirmed = 0
        var cancelled = 0
        override fun onConfirm() { confirmed++ }
        override fun onCancel() { cancelled++ }
    }

    /**
     * JUnit creates a new instance of the test class for each test, so every test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun goToSettingsButtonConfirmsWithoutCancel() {
        val dialog = HealthPermissionGoToSetDialog(activity)
        val record = Record()
        dialog.listener = record
        // The confirm button must both dismiss the dialog and report onConfirm, with no onCancel.
        dialog.findViewById<TextView>(R.id.tv_confirm_button)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, record.confirmed)
        assertEquals(0, record.cancelled)
    }

    @Test
    fun closingThePermissionDialogCancels() {
        val dialog = HealthPermissionDialog(activity)
        val record = Record()
        dialog.listener = record
        // Back press is how the dialog is closed here. It must report onCancel exactly once and
        // never onConfirm.
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
        assertEquals(0, record.confirmed)
        assertEquals(1, record.cancelled)
    }
}
