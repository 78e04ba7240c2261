package app.workout.config

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutRemoteConfigTest {

    @Test
    fun keepsTheLastGoodVersionListWhenAFetchBringsNone() {
        val context = RuntimeEnvironment.getApplication()

        // A good list is parsed (a non-numeric entry is skipped) and stored.
        val first = WorkoutRemoteConfig.resolveVersions(context, """{"400001":"3","x":"1","400002":"5"}""")
        assertEquals(mapOf(400001L to 3, 400002L to 5), first)

        // An empty or broken fetch falls back to the stored list.
        assertEquals(first, WorkoutRemoteConfig.resolveVersions(context, ""))
        assertEquals(first, WorkoutRemoteConfig.resolveVersions(context, "{broken"))
    }
}
