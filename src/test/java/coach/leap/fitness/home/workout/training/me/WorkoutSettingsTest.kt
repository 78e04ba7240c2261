package coach.leap.fitness.home.workout.training.me

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.media.MusicSettings
import app.tts.SoundManager
import app.tts.TtsConfig
import app.tts.TtsManager
import app.tts.TtsManager2
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.picker.NumberPickerView
import app.media.AudioDownloader
import app.media.DownloadPaths
import app.media.DownloadPrefs
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.DownloadHost
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.MusicPlayerManager
import java.io.File
import com.zaldadex.music_lib.ui.MusicSettingActivity
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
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
 * The Me tab's Workout settings screen (MeTabTest opens it), and the music settings its music
 * row opens. Its signature checks stay in force (they end the process on this unsigned copy),
 * so the screen is driven behind them: each row's change is read back where the workout reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutSettingsTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as the manifest does: a coach change cancels the video downloads of the old coach; the media servers' stand-in
        DownloadHost.start()
    }

    @After
    fun resetTheSoundState() {
        // held in statics, which outlive this test
        SoundManager.setSoundEnabled(false)
        SoundManager.setVolume(1.0f)
        TtsManager2.setVolume(1.0f)
        MusicSettings.musicVolume = 0.25f
        MusicSettings.musicEnable = false
        MusicSettings.selectedMusic = ""
        MusicPlayerManager.getInstance().release()
        TtsManager2.instance?.release()
        TtsManager2.instance = null
        TtsConfig.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun slide(row: View, progress: Int) {
        val bar = row.findViewById<SeekBar>(R.id.seekBarVoice)
        bar.progress = progress
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        listener.onStopTrackingTouch(bar)
    }

    /** A switch turned off by the user's finger (the rows act only on pressed switches). */
    private fun switchOff(row: View, id: Int) {
        val switch = row.findViewById<SwitchCompat>(id)
        switch.isPressed = true
        switch.isChecked = false
    }

    @Test
    fun eachWorkoutSettingIsSavedWhereTheWorkoutReadsIt() {
        val screen = Robolectric.buildActivity(WorkoutSettingsActivity::class.java).get()
        screen.setContentView(R.layout.activity_workout_settings)
        screen.initAfterCheck()
        idle()

        // coach gender: the female card, confirmed, makes the workout use the female coach
        val coach = screen.findViewById<View>(R.id.me_workout_coach_gender)
        assertEquals("Male version", coach.findViewById<TextView>(R.id.tvInfo).text.toString())
        coach.findViewById<View>(R.id.bgCoachWoMan).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pos).performClick()
        idle()
        assertEquals(2, WorkoutSp.coachGender)
        assertEquals("Female version", coach.findViewById<TextView>(R.id.tvInfo).text.toString())

        // rest time: +10 s from the picker, added to each rest by the workout's rest step
        val rest = screen.findViewById<View>(R.id.me_workout_rest_time)
        rest.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val picker = sheet.findViewById<NumberPickerView>(R.id.restPicker)
        assertEquals(screen.resources.getStringArray(R.array.workout_rest_set_display)[2], picker.contentByCurrValue)
        picker.smoothScrollToValue(4)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(10, WorkoutSp.addRestTime)
        assertEquals(screen.resources.getStringArray(R.array.workout_rest_set_display)[4],
            screen.findViewById<View>(R.id.me_workout_rest_time).findViewById<TextView>(R.id.tv_right).text.toString())

        // sound effects: volume, the test beep played at it from the loaded sound, then off
        // (SoundManager keeps the inverse flag)
        val pool = shadowOf(SoundManager.soundPool).apply { clearPlayed() }
        val effects = screen.findViewById<View>(R.id.me_workout_sound_effect)
        slide(effects, 60)
        assertEquals(0.6f, SoundManager.volume, 0.001f)
        assertEquals(listOf(0.6f), pool.getResourcePlaybacks(R.raw.td_di).map { it.leftVolume })
        switchOff(effects, R.id.switchVoice)
        assertTrue(SoundManager.soundEnabled)

        // voice guide: volume, counting voice off, then the voice off
        val voice = screen.findViewById<View>(R.id.me_workout_voice_guide)
        slide(voice, 40)
        assertEquals(0.4f, TtsManager2.volume, 0.001f)
        switchOff(voice, R.id.switchCountingVoice)
        assertFalse(WorkoutSp.enableCountingVoice)
        switchOff(voice, R.id.switchVoice)
        assertTrue(TtsManager.isTtsMuted())

        // music volume, the beep played at it
        slide(screen.findViewById(R.id.me_workout_music), 70)
        assertEquals(0.7f, MusicSettings.musicVolume, 0.001f)
        assertEquals(listOf(0.6f, 0.7f), pool.getResourcePlaybacks(R.raw.td_di).map { it.leftVolume })

        // the music row's edit (music off) opens the music settings
        val edit = screen.findViewById<View>(R.id.me_workout_music).findViewById<TextView>(R.id.tv_edit)
        assertEquals(screen.getString(R.string.off), edit.text.toString())
        edit.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(MusicSettingActivity::class.java.name, opened.component!!.className)

        // opened from here it turns the music on, which fetches the first track: the music server lacks it, so its
        // row is back to download and the switch stays on but disabled, as the screen's failure path leaves it
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "music_server/relax.mp3").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16) { it.toByte() })
        val cached = DownloadPaths.instance.getCacheFile(app, "relax.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.absolutePath), ShadowMediaPlayer.MediaInfo(200000, 0))
        val musicRun = Robolectric.buildActivity(MusicSettingActivity::class.java, opened).setup()
        val music = musicRun.get()
        val switch = music.findViewById<SwitchCompat>(R.id.switch_enable)
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                idle()
            }
            assertTrue(done())
        }
        idleUntil { AudioDownloader.queue.isEmpty() && AudioDownloader.progressMap.isEmpty() }
        assertEquals(0, music.getMusicList()[0].status)
        assertFalse(DownloadPrefs.isDownloaded(app, "energetic.mp3"))
        assertTrue(switch.isChecked)
        assertFalse(switch.isEnabled)
        assertFalse(MusicPlayerManager.getInstance().isPlaying())

        // a served one downloads, turns downloaded, plays and is the stored choice with the music on
        music.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { music.getMusicList()[1].status == 1 }
        assertTrue(DownloadPrefs.isDownloaded(app, "relax.mp3"))
        assertArrayEquals(ByteArray(16) { it.toByte() }, cached.readBytes())
        assertTrue(MusicPlayerManager.getInstance().isPlaying())
        assertEquals("Relax", MusicPlayerManager.getInstance().currentTrack!!.name)
        assertEquals("relax.mp3", MusicSettings.selectedMusic)
        assertTrue(MusicSettings.musicEnable)
        assertTrue(switch.isChecked && switch.isEnabled)
        // closed, it no longer listens to the downloads
        musicRun.pause().stop().destroy()
    }

    @Test
    fun theVoiceBarSaysTheTestSentenceThroughTheVoiceEngineTheWorkoutChose() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(WorkoutSettingsActivity::class.java).get()
        screen.setContentView(R.layout.activity_workout_settings)
        screen.initAfterCheck()
        idle()
        val voice = screen.findViewById<View>(R.id.me_workout_voice_guide)

        // no voice engine chosen yet: the test sentence finds none, and this screen shows no tip
        slide(voice, 50)
        assertNull(TtsManager2.getInstance(app).tts)
        assertNull(ShadowDialog.getLatestDialog())

        // an engine with English on the device, chosen by a workout's engine check (its onResume)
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
        TtsManager.InstanceHolder.INSTANCE.speak(app, Locale.ENGLISH, SplashActivity::class.java) { _, _ -> }
        val tts = TtsManager2.getInstance(app).tts
        assertEquals("com.example.tts", TtsManager2.getSelectedEngine())
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val deadline = System.currentTimeMillis() + 10_000
        while (!TtsConfig.getInstance().isTtsReady(app) && System.currentTimeMillis() < deadline) Thread.sleep(10)

        // touching the bar cuts the coach off (a blank), its release says the test sentence at the new volume
        slide(voice, 60)
        assertEquals(0.6f, TtsManager2.volume, 0.001f)
        assertEquals(listOf(" ", screen.getString(R.string.test_result_tip).lowercase()), shadowOf(tts).spokenTextList)
    }
}
