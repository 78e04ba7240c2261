package app.listener2

import com.google.android.material.tabs.TabLayout
import coach.leap.fitness.home.workout.training.ui.activity.MyWorkoutDataDetailActivity

class WorkoutDataTabListener(
    private val activity: MyWorkoutDataDetailActivity
) : TabLayout.d {
    override fun b(tab: TabLayout.g_2) {
        activity.styleSelectedTab(activity, tab)
    }

    override fun c(tab: TabLayout.g_2) {
        activity.styleUnselectedTab(activity, tab)
    }

    override fun a(tab: TabLayout.g_2) {
    }
}
