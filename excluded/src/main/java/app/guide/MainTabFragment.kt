/*
 * Runs a four-tab main screen. initData either creates and loads one fragment per tab slot or
 * finds existing ones, then adds four bottom bar tabs whose listener switches between the slot
 * fragments with show/hide. A tab id from the bar indexes tabFragments directly, so tab order and
 * slot order must match. currentTab remembers the last switched-to slot, so resetTabSelection can
 * hide it when it forces slot 0 back into view.
 */
package app.guide

import android.os.Bundle
import app.base.CallbackFragment
import app.logger.Logger
import app.settings.widget.BottomBarTab
import app.subscription.SubscriptionPrefs
import com.zaldadex.workout.framework.widget.BottomBar
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager
import me.yokeyword.fragmentation.ISupportFragment

class MainTabFragment : CallbackFragment() {

    val bottomBar: BottomBar by viewProperty(R.id.bottomBar)
    /**
     * Slots found by findFragment can be null if nothing is found; the listeners dereference them
     * with !!.
     */
    lateinit var tabFragments: Array<CallbackFragment?>
    private var currentTab = 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main
    }

    override fun initData() {
        tabFragments = arrayOfNulls(4)
        // Bundle.getInt gives 0 for a missing key, so activeTabId is null only when no arguments
        // were passed, and then tab 0 is selected.
        val activeTabId: Int? =
            arguments?.getInt(com.google.gson.internal.g_2.c("GGEVZQ==", "RlvDLhvd"))
        // -1 here means no arguments, and each child falls back to its own default: 1 for
        // IndexFragment, 0 for DiscoverFragment.
        val defaultTabId =
            arguments?.getInt(com.google.gson.internal.g_2.c("Gmg7bDBfHWEVZQ==", "qcyRTmE4")) ?: -1
        // An IndexFragment already in the fragment manager means the tabs were loaded before.
        // Loading them again would add duplicates, so the else branch only looks them up.
        val indexFragment = findFragment(IndexFragment::class.java)
        if (indexFragment == null) {
            tabFragments[0] = IndexFragment().apply {
                arguments = Bundle().apply { putInt(com.google.gson.internal.g_2.c("", ""), if (defaultTabId == -1) 1 else defaultTabId) }
            }
            tabFragments[TAB_INDEX_ONE] = DiscoverFragment().apply {
                arguments = Bundle().apply { putInt(com.google.gson.internal.g_2.c("", ""), if (defaultTabId == -1) 0 else defaultTabId) }
            }
            tabFragments[TAB_INDEX_TWO] = PlanFragment()
            tabFragments[TAB_INDEX_THREE] = MeFragment()
            val fragments = arrayOf<ISupportFragment>(
                tabFragments[0]!!,
                tabFragments[TAB_INDEX_ONE]!!,
                tabFragments[TAB_INDEX_TWO]!!,
                tabFragments[TAB_INDEX_THREE]!!
            )
            val selectedTabId = activeTabId ?: 0
            // All four go into one container, and only selectedTabId is visible; the rest stay
            // hidden until switchFragment shows them.
            loadMultipleRootFragment(R.id.fl_tab_container, selectedTabId, *fragments)
            Logger.debug(com.google.gson.internal.g_2.c("bC0eZAJmZmESZT0=", "5eeJRZ3d") + activeTabId)
        } else {
            tabFragments[0] = indexFragment
            tabFragments[TAB_INDEX_ONE] = findFragment(DiscoverFragment::class.java)
            tabFragments[TAB_INDEX_TWO] = findFragment(PlanFragment::class.java)
            tabFragments[TAB_INDEX_THREE] = findFragment(MeFragment::class.java)
        }


        bottomBar.addTab(
            BottomBarTab(
                requireActivity(), R.drawable.icon_bbar_plan_g,
                R.drawable.icon_bbar_plan_w, R.color.gray_888, R.color.white,
                R.font.barlow_medium, R.font.barlow_bold, getString(R.string.frag_plan).toUpperCase(), false
            )
        )
        bottomBar.addTab(
            BottomBarTab(
                requireActivity(), R.drawable.icon_bbar_discover_g,
                R.drawable.icon_bbar_discover_w, R.color.gray_888, R.color.white,
                R.font.barlow_medium, R.font.barlow_bold, getString(R.string.tab_discover).toUpperCase(), false
            )
        )
        bottomBar.addTab(
            BottomBarTab(
                requireActivity(), R.drawable.icon_bbar_daily_g,
                R.drawable.icon_bbar_daily_w, R.color.gray_888, R.color.white,
                R.font.barlow_medium, R.font.barlow_bold, getString(R.string.daily).toUpperCase(), false
            )
        )
        bottomBar.addTab(
            BottomBarTab(
                requireActivity(), R.drawable.icon_bbar_me_g,
                R.drawable.icon_bbar_me_w, R.color.gray_888, R.color.white,
                R.font.barlow_medium, R.font.barlow_bold, getString(R.string.mine).toUpperCase(), false
            )
        )

        bottomBar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabChanged(tabId: Int, oldTabId: Int) {
                // A change before the fragment is ready is dropped, so currentTab keeps its old
                // value.
                if(!isFragmentReady()) return
                val currentFragment =
                    tabFragments[tabId]!!
                val lastFragment = tabFragments[oldTabId]!!
                switchFragment(currentFragment, lastFragment)
                currentTab = tabId
            }

            override fun onTabUnselected(tabId: Int) {
            }

            override fun onTabReselected(tabId: Int) {
                if(!isFragmentReady()) return
                val f = tabFragments[tabId]!!
                showHideFragment(f)
            }
        })

        bottomBar.setCurrentItem(activeTabId ?: 0)
    }

    /**
     * Forces slot 0 to the front. If the IndexFragment is ready, it first syncs the plan lock with
     * the subscription. A non-subscriber asking for page 1 gets page 0 instead (defaultTabId 1
     * with isSubscribed false becomes 0). The page change is posted to the view pager, so it runs
     * on a later UI loop pass.
     */
    fun resetTabSelection(defaultTabId: Int) {
        var defaultTabId = defaultTabId
        val indexFragment = tabFragments[0]!!
        if (indexFragment is IndexFragment && indexFragment.isFragmentReady()) {
            val subscribed: Boolean = SubscriptionPrefs.isSubscribed
            indexFragment.setPlanLocked(subscribed)
            if (!subscribed && defaultTabId == 1) {
                defaultTabId = 0
            }

            val viewPager = indexFragment.requireView()
                .findViewById<IndexViewPager>(R.id.view_pager)
            viewPager.post(DeferredUiTask(indexFragment, defaultTabId, 0))
        }

        // If currentTab is already 0, the same fragment is passed as both arguments.
        val lastFragment = tabFragments[currentTab]!!
        switchFragment(indexFragment, lastFragment)
        bottomBar.setCurrentItem(0)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle)
    }

    /**
     * Slot indices of Discover, Plan and Me in tabFragments.
     */
    companion object {
        val TAB_INDEX_ONE = 1
        val TAB_INDEX_TWO = 2
        val TAB_INDEX_THREE = 3
    }
}
