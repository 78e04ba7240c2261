package lanronia

import android.content.Intent
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.adjustdifficult.utils.PlanChangeTimeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RestorePlanListenerTest {

    @Test
    fun restoringTakesBackTheChangeShownInThePreviewAndRecordsItForTheWholePlan() {
        val context = RuntimeEnvironment.getApplication()
        LanroNiaUtil.applyPlus1(context, 7)
        LanroNiaUtil.applyPlus2(context, 7)
        assertEquals(3, LanroNiaUtil.getLanroNia(7))

        // The preview of a change from level 1 to the current level 3.
        val intent = Intent(context, LanroNiaPreviewActivity::class.java)
            .putExtra("ARG_WORKOUT_TYPE", 7)
            .putExtra("arg_day", 4)
            .putExtra("ARG_BEFORE_DIFF", 1)
        val activity = Robolectric.buildActivity(LanroNiaPreviewActivity::class.java, intent).setup().get()

        RestorePlanListener(activity).onPositive()

        assertEquals(1, LanroNiaUtil.getLanroNia(7))
        val change = PlanChangeTimeUtil.PlanChangeTimeSp.data?.timeMap?.get(PlanChangeTimeUtil.formatKey(7, PlanChangeTimeUtil.ALL_DAY))
        assertNotNull(change)
        assertEquals(PlanChangeTimeUtil.ALL_DAY, change!!.day)
        assertTrue(activity.isFinishing)
    }
}
