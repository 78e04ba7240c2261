package fit.sync

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import util.AssetReader

@RunWith(RobolectricTestRunner::class)
class GoogleFitSwitchTest {

    @Test
    fun connectAndDisconnectResultsSetTheFitSwitch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = GoogleFitManager(activity)

        manager.handleResult(0, 601)
        ShadowLooper.idleMainLooper()
        assertTrue(AssetReader.isFitEnabled(activity))
        assertEquals(0, GoogleFitManager.resultEvent.value)

        // nobody is signed in to Google: disconnecting counts as done and clears the switch
        manager.disconnect()
        ShadowLooper.idleMainLooper()
        assertFalse(AssetReader.isFitEnabled(activity))
        assertEquals(2, GoogleFitManager.resultEvent.value)
    }
}
