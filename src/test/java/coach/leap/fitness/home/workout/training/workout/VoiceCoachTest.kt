package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.content.ExerciseVo
import app.crash.CrashReporter
import app.guide.RandomExerciseProvider
import app.guide.StepProgressAdapter
import app.tts.TtsConfig
import app.tts.TtsManager
import app.tts.TtsManager2
import app.workout.WorkoutSession
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import dialog.SoundSettingsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * J7's voice coach: the engine check the workout screen makes when it resumes, then the ready and
 * action steps' speakers saying the exercise and the count through Android's TextToSpeech; the
 * steps' sound dialog muting it; and the tip the ready step shows when the device has no voice
 * engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceCoachTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @After
    fun releaseTheEngine() {
        TtsManager2.instance?.release()
        TtsManager2.instance = null
        TtsConfig.instance = null
    }

    private fun jumpingJacksFor30Seconds(): WorkoutSession {
        val action = ActionListVo().apply { actionId = 1; time = 30; unit = "s" }
        val exercise = ExerciseVo().apply { id = 1; name = "Jumping Jacks" }
        return WorkoutSession(WorkoutVo(1L, mutableListOf(action), HashMap(), hashMapOf(1 to exercise)))
    }

    /** A voice engine with English installed on the device, started by the workout screen's check. */
    private fun startTheVoiceEngine(): TextToSpeech {
        val app = RuntimeEnvironment.getApplication()
        val engine = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply {
                packageName = "com.example.tts"
                name = "com.example.tts.TtsService"
                nonLocalizedLabel = "Example TTS"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.tts" }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine)
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)

        // the engine check ExerciseActivity makes in onResume: the engine is taken and started
        TtsManager.InstanceHolder.INSTANCE.speak(app, Locale.ENGLISH, SplashActivity::class.java) { _, _ -> }
        val tts = TtsManager2.getInstance(app).tts
        assertEquals("com.example.tts", TtsManager2.getSelectedEngine())
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val deadline = System.currentTimeMillis() + 10_000
        while (!TtsConfig.getInstance().isTtsReady(app) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertTrue(TtsConfig.getInstance().isTtsReady(app))
        return tts
    }

    @Test
    fun theCoachSaysTheExerciseAndCountsTheLastSecondsThroughTheVoiceEngine() {
        val app = RuntimeEnvironment.getApplication()
        val tts = startTheVoiceEngine()
        // a ready engine does not mute the coach
        assertFalse(CrashReporter.instance.isMuted(app))

        val session = jumpingJacksFor30Seconds()
        // the ready step's speaker one second before its 10 s countdown ends
        StepProgressAdapter(session).announceTick(app, 9, 10, false, false, false)
        // the action step's speaker over the last three of the 30 seconds
        val action = RandomExerciseProvider(session)
        for (second in 28..30) {
            action.announceSplit(app, second, false, false)
        }
        assertEquals(
            listOf("the next", "30", "seconds", "jumping jacks", "3", "2", "1"),
            shadowOf(tts).spokenTextList
        )
    }

    @Test
    fun withoutAVoiceEngineTheReadyStepShowsTheTipAndNothingIsSpoken() {
        val app = RuntimeEnvironment.getApplication()
        // the workout screen, behind its signature check (kept in force; it is not created here)
        val activity = Robolectric.buildActivity(ExerciseActivity::class.java).get()

        // what the ready step does when it resumes
        CrashReporter.ContextUtils.init(activity)
        val tip = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(tip.isShowing)
        assertEquals(app.getString(R.string.ttslib_no_tts_engine), tip.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // the coach's cue finds no engine to speak through
        StepProgressAdapter(jumpingJacksFor30Seconds()).announceTick(activity, 9, 10, false, false, false)
        assertNull(TtsManager2.getInstance(activity).tts)

        tip.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the tip is shown once, and closing it leaves the voice on
        assertFalse(tip.isShowing)
        assertFalse(TtsManager.isTtsMuted())
        CrashReporter.ContextUtils.init(activity)
        assertTrue(ShadowDialog.getLatestDialog() === tip)
    }

    @Test
    fun muteInTheWorkoutsSoundDialogSilencesTheCoachAndUnmuteBringsTheVoiceBack() {
        val tts = startTheVoiceEngine()
        val activity = Robolectric.buildActivity(ExerciseActivity::class.java).get()
        val session = jumpingJacksFor30Seconds()

        // what the ready step's sound button opens
        val dialog = SoundSettingsDialog(activity)
        dialog.show()
        val mute = dialog.dialog.findViewById<SwitchCompat>(R.id.switch_sound)!!
        val voice = dialog.dialog.findViewById<SwitchCompat>(R.id.switch_voice)!!
        assertFalse(mute.isChecked)
        assertTrue(voice.isChecked)

        mute.performClick()
        assertFalse(voice.isChecked)
        StepProgressAdapter(session).announceTick(activity, 9, 10, false, false, false)
        assertTrue(shadowOf(tts).spokenTextList.isEmpty())

        mute.performClick()
        assertTrue(voice.isChecked)
        StepProgressAdapter(session).announceTick(activity, 9, 10, false, false, false)
        assertEquals(listOf("the next", "30", "seconds", "jumping jacks"), shadowOf(tts).spokenTextList)
    }
}
