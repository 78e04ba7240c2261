package app.steps.util

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUtilsTest {
    @Test
    fun buildIntentPutsEachPairAsAnExtraOfItsType() {
        val context = RuntimeEnvironment.getApplication()
        // Each pair's value type picks the extra's type: Int, Long, String and Boolean here, each
        // read back with the matching getter.
        val intent = AppUtils.buildIntent(context, Activity::class.java,
            "page" to 2, "workout_id" to 31L, "main_from_page" to "splash", "locked" to true)

        assertEquals(Activity::class.java.name, intent.component?.className)
        // The defaults (-1, -1L, false) differ from the values put in, so a missing extra fails
        // the check.
        assertEquals(2, intent.getIntExtra("page", -1))
        assertEquals(31L, intent.getLongExtra("workout_id", -1L))
        assertEquals("splash", intent.getStringExtra("main_from_page"))
        assertEquals(true, intent.getBooleanExtra("locked", false))
    }
}
