package app.listener2

import android.widget.ImageView
import app.guide.GenderGuideFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MyViewPager

class UserGuideBackClick(
    private val activity: UserGuideActivity
) : (ImageView) -> Unit{
    override fun invoke(view: ImageView) {
        if (activity.currentStep > 1) {
            activity.currentStep--
            if (activity.currentStep >= 1) {
                val viewPager = activity.findViewById<MyViewPager>(R.id.view_pager)
                viewPager.currentItem = activity.currentStep
            } else {
                activity.currentStep  = 1
            }
        } else if (activity.currentStep == 1) {
            (activity.fragments[1] as GenderGuideFragment).onBackPressed()
        }
    }
}
