package kotlinx.android.synthetic.main.fragment_guide_workout_often

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.TabStripView

/**
 * requireView throws IllegalStateException while the fragment has no view, so read these only
 * while its view exists.
 */
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.oftenTabStripView: TabStripView get() = requireView().findViewById(R.id.oftenTabStripView)
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.animateView: View get() = requireView().findViewById(R.id.animateView)
