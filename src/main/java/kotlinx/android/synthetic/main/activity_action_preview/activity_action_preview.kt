package kotlinx.android.synthetic.main.activity_action_preview

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.ActionPlayView
import com.zaldadex.workout.mytraining.widget.LongPressButton

/**
 * Each property calls findViewById on every read, so keep the view in a local where it is used
 * often. These properties work only after setContentView with this layout.
 */
val Activity.maskView: View get() = findViewById(R.id.maskView)
val Activity.contentLy: ConstraintLayout get() = findViewById(R.id.contentLy)
val Activity.exercise_video: ActionPlayView get() = findViewById(R.id.exercise_video)
val Activity.tv_num: TextView get() = findViewById(R.id.tv_num)
val Activity.tv_info: TextView get() = findViewById(R.id.tv_info)
val Activity.tv_action: TextView get() = findViewById(R.id.tv_action)
val Activity.tv_introduce: TextView get() = findViewById(R.id.tv_introduce)
val Activity.tv_repeat: TextView get() = findViewById(R.id.tv_repeat)
val Activity.btn_layout: LinearLayout get() = findViewById(R.id.btn_layout)
val Activity.btn_text: TextView get() = findViewById(R.id.btn_text)
val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.iv_add: LongPressButton get() = findViewById(R.id.iv_add)
val Activity.iv_minus: LongPressButton get() = findViewById(R.id.iv_minus)
