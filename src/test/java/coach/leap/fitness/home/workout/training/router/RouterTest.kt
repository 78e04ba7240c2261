package coach.leap.fitness.home.workout.training.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import annotations.RouteArg
import annotations.RouteTarget
import app.router.RouteCache
import app.mytraining.router.MyTrainingRouterHolder
import com.zaldadex.workout.mytraining.router.MyTrainingRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.api

/**
 * Empty target activities: the started intent's class name shows which route fired.
 */
class HomeTargetActivity : Activity()

class ExerciseTargetActivity : Activity()

/** Declared the way IAppRouter declares its routes over the feature routers. */
interface TestAppRouter : MyTrainingRouter {
    /**
     * Each override carries its target and extra keys, which api() turns into intents.
     */
    @RouteTarget(HomeTargetActivity::class)
    override fun launchMain(context: Context, @RouteArg("main_from_page") fromPage: String)

    @RouteTarget(ExerciseTargetActivity::class)
    override fun getExerciseIntent(
        context: Context,
        @RouteArg("workout_id") workoutId: Long,
        @RouteArg("workout_day") day: Int,
    ): Intent
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {

    /**
     * Read when the test class is built, before api() in any test replaces it.
     */
    private val sharedRouter = RouteCache.sharedInstance

    /** The test routers replace the app's router that later tests read: put back the one there was. */
    @After
    fun restoreRouterCache() {
        RouteCache.sharedInstance = sharedRouter
    }

    @Test
    fun voidRouteStartsTheTargetWithItsAnnotatedExtras() {
        // api() installs this proxy as RouteCache.sharedInstance, which the holder then casts.
        TestAppRouter::class.java.api()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The feature router holder casts the shared proxy, as the screens do.
        MyTrainingRouterHolder.router.value.launchMain(activity, "plan")

        // The launch is read from the application's shadow, not the activity's.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeTargetActivity::class.java.name, started.component!!.className)
        assertEquals("plan", started.getStringExtra("main_from_page"))
    }

    @Test
    fun intentRouteReturnsTheIntentWithoutStartingIt() {
        val router = TestAppRouter::class.java.api()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // An Intent-returning route only builds the intent.
        val intent = router.getExerciseIntent(activity, 42L, 3)

        assertEquals(ExerciseTargetActivity::class.java.name, intent.component!!.className)
        // The -1 defaults prove each extra was put, not defaulted.
        assertEquals(42L, intent.getLongExtra("workout_id", -1))
        assertEquals(3, intent.getIntExtra("workout_day", -1))
        // Null shows nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
