package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.DownloadCallback
import app.media.DownloadPaths
import app.media.MusicSettings
import app.speech.CountdownTimer
import app.tts.SoundManager
import app.tts.TtsManager
import app.tts.TtsManager2
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.music_lib.ui.MusicSettingActivity
import com.zaldadex.workout.framework.data.WorkoutSp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.MusicPlayerManager
import java.time.Duration

/**
 * During a workout: the toolbar's sound button opens the sound settings, whose switches and
 * volume bars are saved where the coach and the beeps read them; its music row opens the music
 * settings (track list from the asset, a pick plays it, volume and on/off saved). ExerciseActivity
 * ends the process at its signature check (kept in force): the workout runs the rest of its onCreate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class SoundSettingsTest {

    private val application get() = RuntimeEnvironment.getApplication()
    private var run: ActivityController<ExerciseActivity>? = null

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        Kotpref.init(application)
        CountdownTimer.instance = LooperCountdownTimer()
        WorkoutDayCache.assetPaths[400001L] = "1"
    }

    @After
    fun tearDown() {
        run?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        CountdownTimer.instance?.stop()
        CountdownTimer.instance = null
        // the sound and music settings live in statics and preferences that outlive the test
        SoundManager.setSoundEnabled(false)
        SoundManager.setVolume(1.0f)
        TtsManager2.setVolume(1.0f)
        TtsManager.setTtsMuted(false)
        WorkoutSp.enableCountingVoice = true
        MusicPlayerManager.getInstance().release()
        MusicSettings.musicEnable = false
        MusicSettings.selectedMusic = ""
        MusicSettings.musicVolume = 0.25f
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The workout as the router starts it, at its ready step; its toolbar's sound button clicked. */
    private fun soundSettingsFromTheWorkout(): SoundSettingActivity {
        val start = Intent(application, ExerciseActivity::class.java).putExtra("workout_id", 400001L).putExtra("workout_day", 0)
        val controller = ExerciseStart.behindCheck(start)
        this.run = controller
        val workout = controller.get()
        idle()
        val toolbar = workout.currentFragment.requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar)
        toolbar.findViewById<View>(R.id.iv_voice).performClick()
        val opened = shadowOf(workout).nextStartedActivity
        assertEquals(SoundSettingActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(SoundSettingActivity::class.java, opened).setup().get()
    }

    private fun slide(bar: SeekBar, progress: Int) {
        bar.progress = progress
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        listener.onStopTrackingTouch(bar)
    }

    /** A switch turned by the user's finger (some listeners act only on pressed switches). */
    private fun turn(switch: SwitchCompat, on: Boolean) {
        switch.isPressed = true
        switch.isChecked = on
        switch.isPressed = false
    }

    @Test
    fun theWorkoutsSoundSettingsAreSavedWhereTheCoachAndTheBeepsReadThem() {
        val screen = soundSettingsFromTheWorkout()
        val voice = screen.findViewById<SwitchCompat>(R.id.switch_voice)
        val counting = screen.findViewById<SwitchCompat>(R.id.switch_counting_voice)
        val sound = screen.findViewById<SwitchCompat>(R.id.switch_sound)
        assertTrue(voice.isChecked)
        assertTrue(counting.isChecked)
        assertTrue(sound.isChecked)

        // the two volumes: the coach's voice and the beeps, whose test beep plays at it
        slide(screen.findViewById(R.id.seekbar_voice), 40)
        assertEquals(0.4f, TtsManager2.volume, 0.001f)
        val pool = shadowOf(SoundManager.soundPool).apply { clearPlayed() }
        slide(screen.findViewById(R.id.seekbar_sound), 30)
        assertEquals(0.3f, SoundManager.volume, 0.001f)
        assertEquals(listOf(0.3f), pool.getResourcePlaybacks(R.raw.td_di).map { it.leftVolume })

        // counting voice off, then the voice off (counting greys out), then the beeps off
        turn(counting, false)
        assertFalse(WorkoutSp.enableCountingVoice)
        turn(voice, false)
        assertTrue(TtsManager.isTtsMuted())
        assertFalse(counting.isEnabled)
        assertFalse(screen.findViewById<SeekBar>(R.id.seekbar_voice).isEnabled)
        turn(sound, false)
        // SoundManager keeps the inverse flag: true silences play()
        assertTrue(SoundManager.soundEnabled)
        assertFalse(screen.findViewById<SeekBar>(R.id.seekbar_sound).isEnabled)

        // opened again, the screen shows what was saved
        val again = Robolectric.buildActivity(SoundSettingActivity::class.java).setup().get()
        assertFalse(again.findViewById<SwitchCompat>(R.id.switch_voice).isChecked)
        assertFalse(again.findViewById<SwitchCompat>(R.id.switch_sound).isChecked)
        turn(again.findViewById(R.id.switch_voice), true)
        assertFalse(TtsManager.isTtsMuted())
        assertEquals(40, again.findViewById<SeekBar>(R.id.seekbar_voice).progress)
        assertFalse(again.findViewById<SwitchCompat>(R.id.switch_counting_voice).isChecked)

        // back closes the screen
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theMusicRowOpensTheMusicSettingsWhereAPickedTrackPlaysAndItsVolumeIsSaved() {
        // Relax was downloaded before: the downloader's end, and its file in the cache
        DownloadCallback("relax.mp3", application).logInfo("", "")
        val file = DownloadPaths.instance.getCacheFile(application, "relax.mp3").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(200000, 0))

        val sound = soundSettingsFromTheWorkout()
        sound.findViewById<View>(R.id.ly_sound_music).performClick()
        val opened = shadowOf(sound).nextStartedActivity
        assertEquals(MusicSettingActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(MusicSettingActivity::class.java, opened).setup().get()
        idle()

        // the tracks of the asset list, music off
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        val switch = screen.findViewById<SwitchCompat>(R.id.switch_enable)
        assertFalse(switch.isChecked)

        // a tap on Relax turns the music on and plays it
        val relax = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Relax", relax.findViewById<TextView>(R.id.tv_title).text.toString())
        relax.performClick()
        assertTrue(MusicSettings.musicEnable)
        assertEquals("relax.mp3", MusicSettings.selectedMusic)
        assertTrue(switch.isChecked)
        assertTrue(MusicPlayerManager.getInstance().isPlaying())
        assertEquals("Relax", MusicPlayerManager.getInstance().currentTrack!!.name)

        // the volume bar
        val volume = screen.findViewById<SeekBar>(R.id.seekbar_volume)
        shadowOf(volume).onSeekBarChangeListener.onProgressChanged(volume, 70, true)
        assertEquals(0.7f, MusicSettings.musicVolume, 0.001f)

        // off again: saved, and the music stops
        turn(switch, false)
        assertFalse(MusicSettings.musicEnable)
        assertFalse(MusicPlayerManager.getInstance().isPlaying())
    }

    @Test
    fun theMusicSettingsOpenedWithTheMusicOnAreLetGoByThePlayerWhenClosed() {
        MusicSettings.musicEnable = true
        val sound = soundSettingsFromTheWorkout()
        sound.findViewById<View>(R.id.ly_sound_music).performClick()
        val screen = Robolectric.buildActivity(MusicSettingActivity::class.java, shadowOf(sound).nextStartedActivity).setup()
        assertTrue(MusicPlayerManager.getInstance().listeners.contains(screen.get()))

        screen.pause().stop().destroy()
        assertFalse(MusicPlayerManager.getInstance().listeners.contains(screen.get()))
    }
}
