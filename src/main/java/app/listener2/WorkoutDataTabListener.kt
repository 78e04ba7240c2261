package app.listener2

import com.google.android.material.tabs.TabLayout
import coach.leap.fitness.home.workout.training.ui.activity.MyWorkoutDataDetailActivity

class WorkoutDataTabListener(
    private val activity: MyWorkoutDataDetailActivity
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.styleSelectedTab(activity, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        activity.styleUnselectedTab(activity, tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
