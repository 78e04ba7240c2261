package unnamed

import android.view.View
import app.daily.router.DailyRouterHolder
import com.zaldadex.daily.DailyFragment

/** The daily tab's chart cards: type 0 opens the workout report, type 1 the calories report. */
class ChartCardClickListener(private val type: Int, private val fragment: DailyFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // A tap after the fragment is detached is ignored, because startActivity needs an attached
        // fragment.
        if (!fragment.isAdded) return
        val router = DailyRouterHolder.getRouter()
        val activity = fragment.mActivity
        // Any type other than 0 opens the calories report.
        fragment.startActivity(
            if (type == 0) router.getWorkoutDataDetailIntent(activity) else router.getCaloriesDetailIntent(activity)
        )
    }
}
