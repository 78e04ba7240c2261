package kotlinx.android.synthetic.main.activity_daily_setting

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Each read searches again, so keep the view in a local when it is used repeatedly.
 */
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.btnSave: View get() = findViewById(R.id.btnSave)
val Activity.btnLayout: View get() = findViewById(R.id.btnLayout)
