package kotlinx.android.synthetic.main.activity_workout_data_detail

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

/**
 * tabLayout and viewPager are looked up anew on every read.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
