package kotlinx.android.synthetic.main.fragment_index

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager
import com.google.android.material.tabs.TabLayout

/**
 * requireView throws IllegalStateException when the fragment has no view, so these work only
 * between onCreateView and onDestroyView.
 */
val Fragment.iv_banner_top: ImageView get() = requireView().findViewById(R.id.iv_banner_top)
val Fragment.iv_more: ImageView get() = requireView().findViewById(R.id.iv_more)
val Fragment.ly_top: ConstraintLayout get() = requireView().findViewById(R.id.ly_top)
val Fragment.progress_bar_top: ProgressBar get() = requireView().findViewById(R.id.progress_bar_top)
val Fragment.tab_layout: TabLayout get() = requireView().findViewById(R.id.tab_layout)
val Fragment.tv_max_day: TextView get() = requireView().findViewById(R.id.tv_max_day)
val Fragment.tv_progress_top: TextView get() = requireView().findViewById(R.id.tv_progress_top)
/**
 * fragment_guide_workout_often also has tv_title, so import only one per file.
 */
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
/**
 * This is typed IndexViewPager, and a different class in the layout fails the read with a cast
 * error.
 */
val Fragment.view_pager: IndexViewPager get() = requireView().findViewById(R.id.view_pager)
val Fragment.view_plan_tab_mask: View get() = requireView().findViewById(R.id.view_plan_tab_mask)
