package kotlinx.android.synthetic.main.fragment_reminder

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * This throws through requireView while the fragment has no view.
 */
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.btn_add: Button get() = requireView().findViewById(R.id.btn_add)
