package coach.leap.fitness.home.workout.training.reports

import coach.leap.fitness.home.workout.training.MainProcess
import android.view.View
import android.widget.TextView
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.HeightPickerDialog
import app.iap.util.WeightRecordPicker
import app.ui.WeightGoalPickerDialog
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import com.cytevex.widget.bmi.BMIView
import com.cytevex.widget.picker.NumberPickerView
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.view.IndicatorProgressView
import com.zaldadex.daily.view.weightchart.WeightChartLayout
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/**
 * The Daily tab's weight card opens the weight screen, which shows goal, start and current
 * weight and the BMI from the saved body data; a weight recorded in its dialog is saved, shown and
 * charted, and a new height moves the BMI into another band.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WeightRecordTest {
    private lateinit var mainProcess: Process

    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun reset() {
        mainProcess.destroy()
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DailySp.dailyCardConfig = null
        WeightInfoStore.weights.clear()
    }

    @Test
    fun weightCardOpensRecordScreenThatRecordsWeightAndHeight() {
        RuntimeEnvironment.getApplication()
        // kept in pounds, shown in kg: start 80, goal 70, current 75 kg; 175 cm
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setWeightStart(176.37f)
        HealthPreferences.setWeightGoal(154.32f)
        HealthPreferences.setLastInputWeight(165.35f)
        HealthPreferences.setLastInputHeight(175f)
        HealthPreferences.setWeightsPref("[]")
        WeightInfoStore.weights.clear()
        DailySp.hasUnlockWeight = true

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.weightCard).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MyWeightRecordActivity::class.java.name, intent.component!!.className)

        // the screen's signature check fails on this unsigned copy: begin behind it
        val screen = Robolectric.buildActivity(MyWeightRecordActivity::class.java, intent).get()
        screen.setContentView(R.layout.activity_weight_record)
        screen.initAfterCheck()
        val progress = screen.findViewById<IndicatorProgressView>(R.id.indicatorProgressView)
        assertEquals("kg", progress.unitText)
        assertEquals(80.0f, progress.start)
        assertEquals(70.0f, progress.end)
        assertEquals(75.0f, progress.current)
        val bmi = screen.findViewById<BMIView>(R.id.bmiView)
        // 75 kg / 1.75 m² = 24.5: healthy weight (18.5 to 25)
        assertEquals(24.49, bmi.BMIValue.toDouble(), 0.01)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvEditHeight).visibility)

        // record 72.5 kg for today
        screen.findViewById<View>(R.id.btnRecord).performClick()
        val picker = ShadowDialog.getLatestDialog() as WeightRecordPicker
        val integer = picker.findViewById<NumberPickerView>(R.id.integerPicker1)!!
        integer.smoothScrollToValue(integer.displayedValues.indexOf("72"))
        val decimal = picker.findViewById<NumberPickerView>(R.id.decimalPicker1)!!
        decimal.smoothScrollToValue(decimal.displayedValues.indexOf(".5"))
        picker.findViewById<View>(R.id.btnPositive2)!!.performClick()

        val saved = WeightInfoStore.getWeights()
        assertEquals(1, saved.size)
        assertEquals(72.5 * 2.2046226218487757, saved[0].weight, 1e-4)
        assertEquals(72.5f, progress.current)
        val charted = screen.findViewById<WeightChartLayout>(R.id.weightChartLayout).points
        assertEquals(1, charted.size)
        assertEquals(saved[0].weight, charted[0].weight, 1e-4)
        // 72.5 kg / 1.75 m² = 23.7
        assertEquals(23.67, bmi.BMIValue.toDouble(), 0.01)

        // a height of 5 ft 5 in (165.1 cm), picked in feet and inches: 72.5 / 1.651² = 26.6,
        // overweight (25 to 30)
        screen.findViewById<View>(R.id.tvEditHeight).performClick()
        val sheet = ShadowDialog.getLatestDialog() as HeightPickerDialog
        sheet.findViewById<NumberPickerView>(R.id.unitPicker)!!.smoothScrollToValue(1)
        // 175 cm is 5 ft 8.9 in
        assertEquals("5", sheet.findViewById<NumberPickerView>(R.id.integerPicker)!!.contentByCurrValue)
        assertEquals("8", sheet.findViewById<NumberPickerView>(R.id.decimalPicker)!!.contentByCurrValue)
        pick(sheet.findViewById(R.id.decimalPicker)!!, "5")
        sheet.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(165.1f, HealthPreferences.getLastInputHeight())
        assertEquals(3, HealthPreferences.getHeightUnit())
        assertEquals(26.60, bmi.BMIValue.toDouble(), 0.01)
    }

    @Test
    fun resetGoalFromTheMenuSavesStartAndGoalThatTheScreenShows() {
        RuntimeEnvironment.getApplication()
        // kept in pounds, shown in kg: start 80, goal 70, current 75 kg; 175 cm
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setWeightStart(176.37f)
        HealthPreferences.setWeightGoal(154.32f)
        HealthPreferences.setLastInputWeight(165.35f)
        HealthPreferences.setLastInputHeight(175f)
        HealthPreferences.setWeightsPref("[]")
        WeightInfoStore.weights.clear()

        // the screen's signature check fails on this unsigned copy: begin behind it (its toolbar
        // menu is set up before the check)
        val screen = Robolectric.buildActivity(MyWeightRecordActivity::class.java).get()
        screen.setContentView(R.layout.activity_weight_record)
        BaseToolbarActivity::class.java.getDeclaredMethod("initViews").apply { isAccessible = true }.invoke(screen)
        screen.initAfterCheck()
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_reset_goal, 0)

        // step one: the current weight, 78.5 kg; next seeds the goal 5 kg below it
        val sheet = ShadowDialog.getLatestDialog() as WeightGoalPickerDialog
        pick(sheet.findViewById(R.id.integerPicker1)!!, "78")
        pick(sheet.findViewById(R.id.decimalPicker1)!!, ".5")
        sheet.findViewById<View>(R.id.btnPositive1)!!.performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.second_scroll)!!.visibility)
        val goal = sheet.findViewById<NumberPickerView>(R.id.integerPicker2)!!
        assertEquals("73", goal.contentByCurrValue)
        // step two: a goal of 68 kg, saved
        pick(goal, "68")
        pick(sheet.findViewById(R.id.decimalPicker2)!!, ".0")
        sheet.findViewById<View>(R.id.btnPositive2)!!.performClick()

        assertEquals(78.5 * 2.2046226218487757, HealthPreferences.getWeightStart().toDouble(), 0.05)
        assertEquals(68.0 * 2.2046226218487757, HealthPreferences.getWeightGoal().toDouble(), 0.05)
        val progress = screen.findViewById<IndicatorProgressView>(R.id.indicatorProgressView)
        assertEquals(78.5f, progress.start)
        assertEquals(68.0f, progress.end)
        assertEquals(75.0f, progress.current)
    }

    @Test
    fun setGoalOnTheDailyWeightCardSavesTheWeightsTheCardShows() {
        RuntimeEnvironment.getApplication()
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setWeightsPref("[]")
        WeightInfoStore.weights.clear()
        DailySp.hasUnlockWeight = false

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.weightEmptyLayout).visibility)
        tab.requireView().findViewById<View>(R.id.btnSetGoal).performClick()

        // 80 kg now, a goal of 70.5 kg
        val sheet = ShadowDialog.getLatestDialog() as WeightGoalPickerDialog
        pick(sheet.findViewById(R.id.integerPicker1)!!, "80")
        sheet.findViewById<View>(R.id.btnPositive1)!!.performClick()
        pick(sheet.findViewById(R.id.integerPicker2)!!, "70")
        pick(sheet.findViewById(R.id.decimalPicker2)!!, ".5")
        sheet.findViewById<View>(R.id.btnPositive2)!!.performClick()

        assertEquals(80.0 * 2.2046226218487757, HealthPreferences.getWeightStart().toDouble(), 0.05)
        assertEquals(70.5 * 2.2046226218487757, HealthPreferences.getWeightGoal().toDouble(), 0.05)
        assertEquals(1, WeightInfoStore.getWeights().size)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.weightLayout).visibility)
        assertEquals("80.0", tab.requireView().findViewById<TextView>(R.id.tvCurWeight).text.toString())
        assertEquals("kg", tab.requireView().findViewById<TextView>(R.id.tvCurWeightUnit).text.toString())
    }

    private fun pick(picker: NumberPickerView, text: String) {
        picker.smoothScrollToValue(picker.displayedValues.indexOf(text))
    }
}
