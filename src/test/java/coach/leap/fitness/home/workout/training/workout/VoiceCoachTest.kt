package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.billing.FeatureFlags
import app.content.ExerciseVo
import app.crash.CrashReporter
import app.guide.StepProgressAdapter
import app.speech.CountdownTimer
import app.tts.TtsConfig
import app.tts.TtsManager
import app.tts.TtsManager2
import app.workout.WorkoutSession
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import com.chibatching.kotpref.Kotpref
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

/**
 * The voice coach in a workout started from its detail screen: the engine check ExerciseActivity
 * makes when it resumes, then the ready, action and rest steps' cues through Android's
 * TextToSpeech (the clock is WorkoutRunTest's LooperCountdownTimer); the steps' sound dialog muting
 * the coach; and the tip the ready step shows when the device has no voice engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceCoachTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as BaseApplication does for the plain Kotpref models
        Kotpref.init(RuntimeEnvironment.getApplication())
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

    /** A voice engine with English installed on the device. */
    private fun installTheVoiceEngine() {
        val engine = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply {
                packageName = "com.example.tts"
                name = "com.example.tts.TtsService"
                nonLocalizedLabel = "Example TTS"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.tts" }
            }
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine)
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
    }

    /** The engine the workout screen's check took reports that it has started. */
    private fun engineStarts(): TextToSpeech {
        val app = RuntimeEnvironment.getApplication()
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

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Start on the detail screen of workout 400001 (first exercise: Jumping Jacks, 30 s), as WorkoutRunTest does. */
    private fun startWorkout(): ActivityController<ExerciseActivity> {
        val app = RuntimeEnvironment.getApplication()
        WorkoutDayCache.assetPaths[400001L] = "1"
        (1..4).forEach { files.CrashReporter.videoFile(app, it.toString(), FeatureFlags.current()).apply { parentFile!!.mkdirs() }.writeText("v") }
        val detail = Robolectric.buildActivity(
            WorkoutInstructionActivity::class.java,
            Intent(app, WorkoutInstructionActivity::class.java).putExtra("workout_id", 400001L)
        ).get()
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initData()
        detail.initAfterCheck()
        idle(0)
        detail.findViewById<View>(R.id.view_start_bg).performClick()
        val controller = ExerciseStart.behindCheck(shadowOf(detail).nextStartedActivityForResult.intent)
        val activity = controller.get()
        idle(0)
        return controller
    }

    @Test
    fun inAWorkoutTheCoachSaysTheNextExerciseAndCountsOutItsLastSeconds() {
        installTheVoiceEngine()
        CountdownTimer.instance = LooperCountdownTimer()
        val run = startWorkout()
        try {
            // ExerciseActivity's onResume made the engine check; the engine comes up
            val tts = engineStarts()
            assertFalse(CrashReporter.instance.isMuted(run.get()))

            // the ready countdown's cue, then the 30 s action to its end
            idle(15)
            assertEquals(listOf("the next", "30", "seconds", "jumping jacks"), shadowOf(tts).spokenTextList.take(4))
            var s = 0
            while (run.get().currentFragment.fragmentTag == "DoAction" && s++ < 40) idle(1)
            // the ready step counts out its end and says start; the action step names the exercise,
            // calls half time and counts out its last seconds; the rest step begins
            assertEquals(
                listOf(
                    "the next", "30", "seconds", "jumping jacks", "3", "2", "1", "start",
                    "", "30", "seconds", "jumping jacks", "half the time", "3", "2", "1",
                    "take a rest", " "
                ),
                shadowOf(tts).spokenTextList
            )
        } finally {
            run.pause().stop().destroy()
            CountdownTimer.instance?.stop()
            CountdownTimer.instance = null
        }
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
        installTheVoiceEngine()
        // the engine check ExerciseActivity makes in onResume
        TtsManager.InstanceHolder.INSTANCE.speak(RuntimeEnvironment.getApplication(), Locale.ENGLISH, SplashActivity::class.java) { _, _ -> }
        val tts = engineStarts()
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
