package app.workout.framework.base.feature.me

import com.zaldadex.workout.framework.feature.me.MeFragment
import fit.sync.GoogleFitManager

/** Builds the Me tab's Google Fit helper on first use, bound to the fragment's activity. */
class FitHelperInitializer(private val fragment: MeFragment) : () -> GoogleFitManager {
    /**
     * Reads mActivity on first use, so the fragment must be attached then.
     */
    override fun invoke(): GoogleFitManager = GoogleFitManager(fragment.mActivity)
}
