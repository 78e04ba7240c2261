package app.guide

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.base.CallbackFragment
import app.base.SwipeBackFragment
import app.language.LocaleUtils
import app.locale.Languages
import app.subscription.SubscriptionPrefs
import app.util2.AppUtils
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.DisExercisesFragment
import coach.leap.fitness.home.workout.training.view.RecentPopView
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.g_2
import eventbus.EventBus

class DiscoverFragment : CallbackFragment() {
    // DisPlanFragment, DisWorkoutsFragment, DisExercisesFragment
    private val tabFragments = ArrayList<SwipeBackFragment>()
    private val recentTab = DisPlanFragment()
    private val planTab = DisWorkoutsFragment()
    private val exercisesTab = DisExercisesFragment()

    private val startTab by lazy {
        arguments?.getInt(g_2.c("", ""), 0) ?: 0
    }

    private val pagerAdapter by lazy {
        DiscoverPagerAdapter(Q())
    }

    override fun onEvent(
        event: String,
        vararg args: Any?
    ) {
        when (event) {
            g_2.c(
                "",
                ""
            ) -> {
                refreshRecentPop()
                tabFragments.forEach {
                    it.refreshContent()
                }
            }
        }
    }

    override fun initViews() {
        val isSubscribed = SubscriptionPrefs.isSubscribed
    }

    override fun refreshContent() {
        refreshRecentPop()
    }

    override fun initData() {
        AppUtils.addStatusBarPaddingAndHeight(requireView().findViewById<FrameLayout>(R.id.ly_top), false)
        tabFragments.add(recentTab)
        tabFragments.add(planTab)
        tabFragments.add(exercisesTab)

        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 2
        viewPager.b(RecentPopPageListener(this))
        viewPager.currentItem = startTab
        val recentPop = requireView().findViewById<RecentPopView>(R.id.view_recent_pop)
        recentPop.hasRecentWorkout = startTab == 0 && SubscriptionPrefs.isSubscribed
        recentPop.refresh()

        if (h0()) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.j()

            tabLayout.a(
                tabLayout
                    .h()
                    .c(
                        getString(R.string.frag_plan)
                    ), tabLayout.n.isEmpty()
            )
            val language = arrayOf(
                g_2.c("", ""), g_2.c(
                    "",
                    ""
                ), g_2.c(
                    "",
                    ""
                )
            )
            val tabText =
                if (language.contains(LocaleUtils.languageOf(Languages.currentLocale))) {
                    getString(R.string.course)
                } else {
                    getString(R.string.workouts_in_discover)
                }
            tabLayout.a(
                tabLayout
                    .h()
                    .c(tabText), tabLayout.n.isEmpty()
            )

            tabLayout.a(
                tabLayout
                    .h()
                    .c(
                        getString(R.string.td_exercise)
                    ), tabLayout.n.isEmpty()
            )
            TabStyler.setupTabs(requireActivity(), tabLayout, 0)
            val tabStyleListener = TabStyleListener(
                this
            )
            if (!tabLayout.T.contains(tabStyleListener)) {
                tabLayout.T.add(tabStyleListener)
            }
        }
    }

    override fun initListeners() {
        EventBus.getInstance().subscribe(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_discover
    }

    override fun onDestroyView() {
        EventBus.getInstance().unsubscribe(this)
        super.onDestroyView()
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(g_2.c("", ""))
    }

    private fun refreshRecentPop() {
        if (!h0()) {
            return
        }
        val subscribed = SubscriptionPrefs.isSubscribed
        val recentPop = requireView().findViewById<RecentPopView>(R.id.view_recent_pop)
        val lastWorkoutId2 = WorkoutSp.getLastWorkoutId2()
        if (recentPop.lastWorkoutTime != lastWorkoutId2) {
            recentPop.lastWorkoutTime = lastWorkoutId2
            recentPop.refresh()
        }
    }

    inner class DiscoverPagerAdapter(fm: FragmentManager) : androidx.fragment.app.r(fm) {
        override fun getCount(): Int {
            return tabFragments.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = tabFragments[position]
            return fragment
        }
    }
}
