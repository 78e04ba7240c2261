/*
 * Builds the Me page: it pads its top bar for the status bar and hands menu actions to a
 * MeMenuActionHandler built with the menu host. It also opens PremiumActivity, and after the base
 * click handling it passes taps on the version row to VersionTapHelper. Views found by id are kept
 * in a map that onDestroyView and onStarted empty, so a rebuilt view never gets old references.
 */
package app.guide

import android.view.View
import android.widget.FrameLayout
import app.debug.VersionTapHelper
import app.util2.AppUtils
import app.util2.MeMenuActionHandler
import app.view.FragmentFinder
import app.view.ViewProperties
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import me.settings.SettingsNavigator

class MeFragment : BaseFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val scrollView: View by ViewProperties.bindView(
        com.cylalor.workouthelper.vo.R.id.scrollView,
        FragmentFinder.viewFinder
    )

    override fun setupToolbar() {
        AppUtils.addStatusBarPaddingAndHeight(
            findViewCached(R.id.ly_top) as FrameLayout?,
            false
        )
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Returns the cached view, or looks it up once and stores it; with no view or no match it
     * returns null and caches nothing.
     */
    private fun findViewCached(i: Int): View? =
        viewCache[i] ?: view?.findViewById<View>(i)?.also { viewCache[i] = it }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun createNavigator(): SettingsNavigator {
        return MeMenuActionHandler(this, getMenuHost())
    }

    override fun onPremiumClicked() {
        if (isAdded.not()) return
        PremiumActivity.launch(
            getHostActivity(),
            1
        )
    }

    override fun onItemClick(i: Int) {
        // This check comes before super and requireContext, which throws once the fragment is
        // detached.
        if (isAdded.not()) return

        super.onItemClick(i)
        if (i == R.id.me_version) {
            VersionTapHelper.onVersionTapped(requireContext())
        }
    }

    override fun onStarted() {
        viewCache.clear()
    }

    companion object
}
