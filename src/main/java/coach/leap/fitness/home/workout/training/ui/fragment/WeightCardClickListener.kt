package coach.leap.fitness.home.workout.training.ui.fragment

import android.content.Intent
import android.view.View
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import com.zaldadex.daily.DailyFragment

/** The daily tab's weight card (once a weight goal is set): opens the weight record screen. */
class WeightCardClickListener(private val fragment: DailyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Starting an activity from a fragment that isn't added throws, so a late tap is dropped.
        if (fragment.isAdded) {
            fragment.startActivity(Intent(fragment.mActivity, MyWeightRecordActivity::class.java))
        }
    }
}
