package app.guide

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.CallbackFragment
import app.base.SwipeBackFragment
import app.fitness.helper.FitnessHelper
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher3
import app.subscription.SubscriptionPrefs
import app.util2.AppUtils
import storage.WorkoutRepository
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment
import eventbus.EventBus
import kotlinx.android.synthetic.main.fragment_index.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 索引页面
 */
class IndexFragment : CallbackFragment(), CoroutineScope by AppUtils.createIoScope() {

    var workoutId = WorkoutSp.getInstance().currPlanId
    private val overviewFragment = OverviewFragment()
    val planFragment = IndexPlanFragment()
    private val pages = ArrayList<SwipeBackFragment>()
    var scrollOffset = 0f
    private var planLocked = false

    // 来自 arguments 的初始页，默认 1
    private val initialTab by lazy {
        arguments?.getInt(g_2.c("", ""), 1) ?: 1
    }
    private val pagerAdapter by lazy { PlanPagerAdapter(childFragmentManager) }

    override fun onEvent(key: String, vararg args: Any) {
        if (key == g_2.c("", "")) {
            // 刷新锁定状态
            refreshPlanLock()

            // 通知所有子页面刷新
            for (page in pages) {
                page.refreshContent()
            }
        }
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(g_2.c("", ""))
    }

    override fun initViews() {
        planLocked = SubscriptionPrefs.getInstance().isSubscribed
        updateHeader()
    }

    override fun initData() {
        AppUtils.addStatusBarPaddingAndHeight(ly_top, false)

        val isSubscribed = planLocked

        if (!isSubscribed) {
            view_pager.setCanScroll(false)
            view_plan_tab_mask.visibility = View.VISIBLE

        }

        view_plan_tab_mask.setOnClickListener(ClickDispatcher3(this, 15))

        view_pager.apply {
            val isSubscribed = planLocked

            swipeListener = object : IndexViewPager.SwipeListener {
                override fun onSwipe() {
                }

            }

            scrollLocked = isSubscribed // 初始状态
            swipeThreshold = AppUtils.getScreenWidth(context) / 10f // 滑动阈值为屏幕宽度的 1/10


        }



        pages.clear()
        pages.add(overviewFragment)
        pages.add(planFragment)

        view_pager.setAdapter(pagerAdapter)
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                scrollOffset = position + positionOffset
                applyHeaderAlpha(scrollOffset, scrollOffset)
            }

            override fun onPageSelected(position: Int) {
                applyHeaderAlpha(position.toFloat(), position.toFloat())
            }
        })

        view_pager.post {
            view_pager.setCurrentItem(initialTab)
        }

        if (isAdded) {
            tab_layout.setupWithViewPager(view_pager)
            tab_layout.removeAllTabs()
            // 第一个 tab "Intro"
            tab_layout.addTab(
                tab_layout.newTab().also { it.setText(getString(R.string.introduction)) },
                tab_layout.tabCount == 0
            )
            // 第二个 tab "Plan"
            tab_layout.addTab(
                tab_layout.newTab().also { it.setText(getString(R.string.frag_plan)) },
                tab_layout.tabCount == 0
            )
            TabStyler.setupTabs(
                hostActivity,
                tab_layout,
                DEFAULT_TAB
            )
            val tabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.position == 1) {
                        planFragment.resetOnceScrollPlan()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
            tab_layout.addOnTabSelectedListener(tabListener)
        }

        iv_banner_top.setImageResource(FitnessHelper.instanceD.getPlanCoverRes(workoutId))
        // overviewFragment.scrollListener override to handle both parallax and header mask
        overviewFragment.scrollListener = object : ScrollProgressCallback {
            override fun onScrollProgress(progress: Float) {

                iv_banner_top.alpha = 0.5f * (1f - progress * 0.5f)
                tv_title.alpha = 1f - progress
                tv_max_day.alpha = 1f - progress
                tv_progress_top.alpha = progress
                progress_bar_top.alpha = progress
            }
        }

        // 更多按钮
        iv_more.setOnClickListener(ClickDispatcher(this, 11))

    }

    override fun initListeners() {
        EventBus.getInstance().subscribe(this)
    }

    /**
     * 刷新 Plan 锁定状态、封面与标题栏
     */
    fun refreshPlanLock() {
        // 如果视图还没加载，直接跳过
        if (!isAdded) return


        planLocked = SubscriptionPrefs.getInstance().isSubscribed
        view_pager.scrollLocked = planLocked
        view_pager.setCanScroll(planLocked)

        // 遮罩显隐：未解锁时显示遮罩，已解锁时消失
        view_plan_tab_mask.visibility =
            if (planLocked) View.GONE else View.VISIBLE

        val newWorkoutId = WorkoutSp.getInstance().currPlanId

        // 刷新封面图
        workoutId = newWorkoutId
        iv_banner_top.setImageResource(
            FitnessHelper.instanceD.getPlanCoverRes(newWorkoutId)
        )

        // 刷新标题栏
        updateHeader()
    }

    fun applyHeaderAlpha(pos: Float, positionOffset: Float) {
        iv_banner_top.alpha = (1f - pos * 0.5f) * 0.5f
        val maxDayAlpha = 1f - positionOffset
        tv_max_day.alpha = maxDayAlpha
        val progressAlpha = 1f - maxDayAlpha
        tv_progress_top.alpha = progressAlpha
        progress_bar_top.alpha = progressAlpha
    }

    fun updateHeader() {
        // 加载 Plan 标题栏

        launch {
            if (!isAdded) return@launch
            val plan = WorkoutRepository.load(hostActivity, workoutId)
            if (plan != null) {
                if (!isAdded || view == null) return@launch

                tv_title.text = plan.title
                tv_max_day.text = getString(R.string.x_days_program, plan.level.toString())

                // 进度

                val planLevel = plan.level
                val completedDay = WorkoutProgressSp.getCompletedDayCount(workoutId)
                tv_progress_top.text = getString(
                    R.string.achievement_combo,
                    "$completedDay/$planLevel"
                )
                progress_bar_top.progress = (completedDay.toFloat() * 100 / planLevel).toInt()
                if (view_pager.currentItem == 0) {
                    tv_max_day.alpha = 1f
                    tv_progress_top.alpha = 0f
                    progress_bar_top.alpha = 0f
                } else {
                    tv_max_day.alpha = 0f
                    tv_progress_top.alpha = 1f
                    progress_bar_top.alpha = 1f
                }
            }
        }
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        EventBus.getInstance().unsubscribe(this)
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_index

    override fun refreshContent() {
        // 刷新自身的锁定状态
        refreshPlanLock()
        planFragment.refreshContent()  // 告诉子 Fragment 刷新
    }

    companion object {
        private const val DEFAULT_TAB = 0;
    }


    inner class PlanPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return pages.size
        }

        override fun getPageTitle(position: Int): CharSequence = if (position == 0) {
            getString(R.string.introduction)
        } else {
            getString(R.string.frag_plan)
        }

        override fun getItem(position: Int): Fragment {
            return pages.get(position);
        }
    }



}
