package kotlinx.android.synthetic.main.activity_all_actions

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Every read searches the view tree anew. Before the layout is set, or for an id it lacks, no view
 * is found.
 */
val Activity.maskView: View get() = findViewById(R.id.maskView)
val Activity.contentLy: ConstraintLayout get() = findViewById(R.id.contentLy)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.nextBtn: AppCompatTextView get() = findViewById(R.id.nextBtn)
val Activity.cancelBtn: AppCompatTextView get() = findViewById(R.id.cancelBtn)
