package prefs

import android.app.Application
import android.content.Context
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.model.UserPartData
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cylalor.kotpref.spinfo.SpInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrefsRoundTripTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The provider puts the app context in place before anything reads a prefs model. */
    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    /** AppSp's file name was lost (""), so it is kept in a file named after the class. */
    private fun appSpFile() = context.getSharedPreferences("AppSp", Context.MODE_PRIVATE)

    @Test
    fun aWrittenValueIsStoredUnderItsKeyWithItsWriteTime() {
        val before = System.currentTimeMillis()
        AppSp.guideGoal = 2
        val after = System.currentTimeMillis()

        val file = appSpFile()
        assertEquals(2, file.getInt("user_guide_goal", -1))
        val time = file.getLong("user_guide_goal__udt", 0L)
        assertTrue(time in before..after)
        assertEquals(time, AppSp.getUpdateTime("user_guide_goal"))
        assertEquals(2, AppSp.guideGoal)
    }

    @Test
    fun aSyncedValueKeepsTheUpdateTimeItCameWith() {
        AppSp.guideLevel = 3
        AppSp.setSpInfo(R.string.user_guide_level, SpInfo(2, 1234L))

        val file = appSpFile()
        assertEquals(2, file.getInt("user_guide_level", -1))
        assertEquals(1234L, file.getLong("user_guide_level__udt", 0L))
        assertEquals(SpInfo<Int?>(2, 1234L), AppSp.getSpInfo(R.string.user_guide_level, 1))
        assertEquals(2, AppSp.guideLevel)
    }

    @Test
    fun aGsonPrefIsStoredAsJson() {
        AppSp.userPartData = UserPartData(mutableListOf(1, 4))

        val json = appSpFile().getString("user_guide_muti_check_zone", null)
        assertEquals(listOf(1, 4), Gson().fromJson(json, UserPartData::class.java).partList)
        assertEquals(listOf(1, 4), AppSp.userPartData?.partList)
    }

    @Test
    fun premiumFlagsStartOffAndTheSubscribedFlagReadsTheSameUnderEveryShape() {
        assertFalse(SubscriptionPrefs.isSubscribed)
        assertFalse(SubscriptionPrefs.iapDebug)

        SubscriptionPrefs.isSubscribedAtomic = true
        val file = context.getSharedPreferences("iap_sp", Context.MODE_PRIVATE)
        assertTrue(file.getBoolean("is_subscribed", false))
        assertTrue(SubscriptionPrefs.isSubscribed)
        assertEquals(true, SubscriptionPrefs.isSubscribedDelegate.getValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0]))
        assertFalse(file.getBoolean("iap_debug", false))
    }
}
