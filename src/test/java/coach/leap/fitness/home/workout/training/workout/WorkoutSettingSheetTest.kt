package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cytevex.widget.picker.NumberPickerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.google.gson.internal.g_2
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The workout setting sheet, behind its signature check (kept in force; it ends the process on
 * this unsigned copy): a round more and a longer rest are saved for the workout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutSettingSheetTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as BaseApplication does for the plain Kotpref models (the round store is one)
        Kotpref.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aRoundMoreAndALongerRestAreSaved() {
        // the extras the plan page puts for the sheet: the workout and its day
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutInstructionSettingActivity::class.java)
            .putExtra(g_2.c("KVI1XxRPF0sHVWNfBkQ=", "8I2TVpWl"), 400001L)
            .putExtra(g_2.c("KVI1XxRPF0sHVWNfC0FZ", "8EVNjlgM"), 0)
        val sheet = Robolectric.buildActivity(WorkoutInstructionSettingActivity::class.java, intent).get()
        sheet.setContentView(R.layout.activity_instruction_setting)
        sheet.initAfterCheck()
        val rounds = sheet.findViewById<TextView>(R.id.tv_round_num)
        assertEquals("1", rounds.text.toString())

        sheet.findViewById<android.view.View>(R.id.iv_more).performClick()
        assertEquals("2", rounds.text.toString())
        assertEquals(2, ExerciseRoundHelper.getRound(400001L, 0))

        sheet.findViewById<android.view.View>(R.id.bg_edit_rest_time).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPickerView>(R.id.restPicker).smoothScrollToValue(3)
        picker.findViewById<android.view.View>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, WorkoutSp.addRestTime)
        assertEquals("+5 s", sheet.findViewById<TextView>(R.id.tv_rest_time_value).text.toString())

        // back to one round and the default rest (the stores outlive the test in the sandbox)
        sheet.findViewById<android.view.View>(R.id.iv_less).performClick()
        assertEquals(1, ExerciseRoundHelper.getRound(400001L, 0))
        WorkoutSp.addRestTime = 0
    }
}
