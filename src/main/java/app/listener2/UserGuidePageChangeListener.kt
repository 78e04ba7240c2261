package app.listener2

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import com.google.gson.internal.g_2

class UserGuidePageChangeListener(
    private val activity: UserGuideActivity
): ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        val fragmentIndex = position
        if (fragmentIndex > 1) {
            activity.findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        }
        activity.showPage(fragmentIndex)
        // The page's own hooks for being turned to (an earlier answer may change what it shows)
        activity.fragments[fragmentIndex].apply { syncTabSelection(); onPageStart(); onPageResume() }
        var nextStep = g_2.c("", "")
        if (fragmentIndex < 11) {
            if (fragmentIndex > 1) {
                nextStep = (fragmentIndex + 1).toString()
            } else {
                nextStep = fragmentIndex.toString()
            }
        } else if (fragmentIndex >= 11) {
            nextStep = if (activity.fragments[11] is GuideSpeedFragment) {
                if (fragmentIndex == 11) g_2.c("", "") else fragmentIndex.toString()
            } else {
                (fragmentIndex + 1).toString()
            }
        }
        activity.trackSelection(nextStep)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
