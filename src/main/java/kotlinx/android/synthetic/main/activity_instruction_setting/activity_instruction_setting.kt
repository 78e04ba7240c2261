package kotlinx.android.synthetic.main.activity_instruction_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R

/**
 * Each getter searches the view tree on every read, and no view is cached.
 */
val Activity.view_space: View get() = findViewById(R.id.view_space)
/**
 * activity_music_setting has a getter of the same name. Import only one package's ly_content per
 * file.
 */
val Activity.ly_content: ConstraintLayout get() = findViewById(R.id.ly_content)
val Activity.iv_voice_1: ImageView get() = findViewById(R.id.iv_voice_1)
val Activity.iv_voice_2: ImageView get() = findViewById(R.id.iv_voice_2)
val Activity.iv_sound_1: ImageView get() = findViewById(R.id.iv_sound_1)
val Activity.iv_sound_2: ImageView get() = findViewById(R.id.iv_sound_2)
val Activity.iv_less: ImageView get() = findViewById(R.id.iv_less)
val Activity.iv_more: ImageView get() = findViewById(R.id.iv_more)
val Activity.seekbar_voice: SeekBar get() = findViewById(R.id.seekbar_voice)
val Activity.seekbar_sound: SeekBar get() = findViewById(R.id.seekbar_sound)
val Activity.switch_voice: SwitchCompat get() = findViewById(R.id.switch_voice)
val Activity.switch_counting_voice: SwitchCompat get() = findViewById(R.id.switch_counting_voice)
val Activity.switch_sound: SwitchCompat get() = findViewById(R.id.switch_sound)
val Activity.tv_rest_time_value: TextView get() = findViewById(R.id.tv_rest_time_value)
val Activity.tv_round_num: TextView get() = findViewById(R.id.tv_round_num)
val Activity.btn_done: TextView get() = findViewById(R.id.btn_done)
val Activity.bg_edit_rest_time: View get() = findViewById(R.id.bg_edit_rest_time)
