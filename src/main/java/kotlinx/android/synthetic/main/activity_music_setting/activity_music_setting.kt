package kotlinx.android.synthetic.main.activity_music_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * This shares its name with activity_instruction_setting's ly_content, so the two cannot both be
 * imported without an alias.
 */
val Activity.ly_content: ConstraintLayout get() = findViewById(R.id.ly_content)
val Activity.tv_close_btn: TextView get() = findViewById(R.id.tv_close_btn)
val Activity.view_close: View get() = findViewById(R.id.view_close)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.recyclerViewOtherMusic: RecyclerView get() = findViewById(R.id.recyclerViewOtherMusic)
val Activity.switch_enable: SwitchCompat get() = findViewById(R.id.switch_enable)
/**
 * Being a ConstraintLayout Group, its visibility applies to every view it references.
 */
val Activity.group_volume: Group get() = findViewById(R.id.group_volume)
val Activity.seekbar_volume: SeekBar get() = findViewById(R.id.seekbar_volume)
