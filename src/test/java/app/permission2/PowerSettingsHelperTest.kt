package app.permission2

import android.content.ComponentName
import android.content.IntentFilter
import android.provider.Settings
import app.device.PermIntCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.request.DialogConfig

@RunWith(RobolectricTestRunner::class)
class PowerSettingsHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun helper() = PowerSettingsHelper().apply {
        // Each check builds a new helper with a cancelable dialog config.
        guideConfig = DialogConfig().apply { cancelable = true }
    }

    private fun offerBatterySettings() {
        // Registers a settings activity for the battery optimization action, so that intent
        // resolves in Robolectric's package manager.
        val settings = ComponentName("com.android.settings", "com.android.settings.BatterySettings")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(settings)
            addIntentFilterForActivity(settings, IntentFilter(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
    }

    @Test
    fun aPlainDeviceGetsTheCommonBatteryGuideOnlyWhenTheScreenOpensAndNotAfterOptOut() {
        // no vendor guide and no screen to open: nothing to offer
        val none = helper()
        assertFalse(none.hasGuide(context, true, true, true))

        offerBatterySettings()
        val offered = helper()
        // Without a vendor guide, only the common battery guide is offered, under the label
        // battery_common.
        assertTrue(offered.hasGuide(context, false, true, false))
        assertNull(offered.autoStartGuide)
        assertEquals("battery_common", offered.batteryGuide.label)
        assertEquals("battery_common", offered.vendorName)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, offered.batteryGuide.intent.action)
        assertTrue(offered.batteryGuide.finished)

        // "don't show again" on the protect row drops even the common guide
        PermIntCache.syncPermInt(context, "key_perm_dont_show_protect", 1, 0)
        val optedOut = helper()
        // Even with the flags set, the opted-out helper offers nothing and keeps no battery guide.
        assertFalse(optedOut.hasGuide(context, true, true, false))
        assertNull(optedOut.batteryGuide)
    }
}
