package coach.leap.fitness.home.workout.training.me

import android.app.Application
import android.view.View
import app.billing.FeatureFlags
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.rows.GeneralRowItem
import app.steps.util.StepUtils
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.setting.view.GroupView
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** ProfileActivity (the Me tab's profile row opens it, see MeTabTest): its pickers save gender, weight, height and age where the app reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileEditTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun ProfileActivity.rowText(id: Int) =
        (findViewById<GroupView>(R.id.mGroupView).findDescriptor(id) as GeneralRowItem).rightText

    @Test
    fun eachPickerSavesItsValueWhereTheAppReadsItAndTheRowShowsIt() {
        HealthPreferences.setGender(1)
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setHeightUnit(0)
        HealthPreferences.setLastInputWeight(0f)
        HealthPreferences.setLastInputHeight(0f)
        HealthPreferences.setAge(30)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Male", screen.rowText(R.id.me_profile_gender))
        assertEquals("", screen.rowText(R.id.me_profile_weight))
        assertEquals("30", screen.rowText(R.id.me_profile_age))

        // gender: the picker's first entry is female
        screen.findViewById<View>(R.id.me_profile_gender).performClick()
        var sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<NumberPickerView>(R.id.genderPicker).smoothScrollToValue(0)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        assertFalse(FeatureFlags.isMale())
        assertEquals(2, HealthPreferences.getGender())

        // weight: 70.0 kg, kept in pounds, also given to the step counter
        screen.findViewById<View>(R.id.me_profile_weight).performClick()
        sheet = ShadowDialog.getLatestDialog()
        val whole = sheet.findViewById<NumberPickerView>(R.id.integerPicker)
        whole.smoothScrollToValue(whole.displayedValues.indexOf("70"))
        sheet.findViewById<NumberPickerView>(R.id.decimalPicker).smoothScrollToValue(0)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(154.3f, HealthPreferences.getLastInputWeight())
        assertEquals(1, HealthPreferences.getWeightUnit())
        assertEquals(154.3f, StepUtils.getWeight(RuntimeEnvironment.getApplication()))
        assertEquals(154.3, WeightInfoStore.getWeights().single().weight, 0.01)
        assertEquals("70.0 kg", screen.rowText(R.id.me_profile_weight))

        // height: 180 cm
        screen.findViewById<View>(R.id.me_profile_height).performClick()
        sheet = ShadowDialog.getLatestDialog()
        val cm = sheet.findViewById<NumberPickerView>(R.id.integerPicker)
        cm.smoothScrollToValue(cm.displayedValues.indexOf("180"))
        sheet.findViewById<NumberPickerView>(R.id.decimalPicker).smoothScrollToValue(0)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(180f, HealthPreferences.getLastInputHeight())
        assertEquals("180 cm", screen.rowText(R.id.me_profile_height))
        assertEquals(154.3f, HealthPreferences.getLastInputWeight())

        // age
        screen.findViewById<View>(R.id.me_profile_age).performClick()
        sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<NumberPickerView>(R.id.picker).smoothScrollToValue(42)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(42, HealthPreferences.getAge())
        assertEquals("42", screen.rowText(R.id.me_profile_age))

        // shown again on the next visit
        val again = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Female", again.rowText(R.id.me_profile_gender))
        assertEquals("70.0 kg", again.rowText(R.id.me_profile_weight))
        assertEquals("180 cm", again.rowText(R.id.me_profile_height))
        assertEquals("42", again.rowText(R.id.me_profile_age))
    }
}
