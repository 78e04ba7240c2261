/*
 * A guide step where the user picks one of four workout-time levels. The choice starts from
 * AppSp.workoutTimes and is written back in onSaveClicked. The user can change it in two ways.
 * Tapping the TabStripView fades an overlay, animateView, in over the RecyclerView for 600 ms, and
 * ScrollToPositionListener3 receives the new index. Swiping the paged RecyclerView updates the
 * choice and the tab strip once the list settles. selectedLevel always holds an item's type (1–4),
 * not its list position, so positions are looked up with indexOfFirst on type. animatorSet keeps
 * the last tab animation so that a later tap can cancel it.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.guide.BaseGuideFragment
import app.guide.ScrollRunnable
import app.guide.ScrollToPositionListener3
import app.splash.ScreenSizes
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager
import coach.leap.fitness.home.workout.training.view.TabStripView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.g_2
import guide.GuideFinishListener
import display.DensityUtils

class GuideWorkoutTimeFragment : BaseGuideFragment(), GuideFinishListener {

    /**
     * Holds the chosen TimeItem.type, or null before anything is chosen; TimeItem.isSelected
     * compares against this value.
     */
    var selectedLevel: Int? = null

    /**
     * This list is shared with MyAdapter and is filled once in setupViews, so it has to be filled
     * before the adapter binds.
     */
    var timeItems: MutableList<TimeItem> = mutableListOf()
    val timeAdapter by lazy { MyAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_workout_time
    }

    override fun getTitleResId(): Int? {
        return R.string.please_select_your_activity_level
    }

    /**
     * Inner class so that isSelected can read the fragment's selectedLevel; no item stores its own
     * selection flag.
     */
    inner class TimeItem(
        val type: Int,
        val iconRes: Int,
        val title: String,
        val time: String,
        val subtitle: String
    ) {
        fun isSelected() = selectedLevel == type
    }

    override fun onFinish() {
    }

    override fun setupViews(bundle: Bundle?) {
        super.setupViews(bundle)
        // Loads the saved level before the list and tab strip are built, because both derive their
        // starting position from selectedLevel.
        selectedLevel = AppSp.workoutTimes
        startLoading()
        // On narrow screens the title gets 8 dp side margins, wraps to at most two lines, and
        // auto-sizes between sp_20 and sp_27 in 1 dp steps.
        if (ScreenSizes.isSmallWidth) {
            (requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                .layoutParams as ConstraintLayout.LayoutParams)
                .also {
                    val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
                    it.leftMargin = margin
                    it.rightMargin = margin
                }
            requireView().findViewById<AppCompatTextView>(R.id.tv_title).setMaxLines(2)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById<AppCompatTextView>(R.id.tv_title),
                resources.getDimensionPixelSize(R.dimen.sp_20),
                resources.getDimensionPixelSize(R.dimen.sp_27),
                DensityUtils.dpToPx(requireContext(), 1f),
                TypedValue.COMPLEX_UNIT_PX,
            )
        }

        // The guard stops a repeat setupViews call on the same instance from appending the four
        // items again.
        if (timeItems.isEmpty()) {
            timeItems.add(
                TimeItem(
                    1,
                    R.drawable.img_guide_spendtime_d,
                    getString(R.string.less_than_7_min),
                    g_2.c("Nw==", "OpY1Tcjc"),
                    getString(R.string.get_active)
                )
            )
            timeItems.add(
                TimeItem(
                    2,
                    R.drawable.img_guide_spendtime_d,
                    getString(
                        R.string.select_time_range,
                        g_2.c("Nw==", "ffNS9qtg"),
                        g_2.c("azI=", "ZNZm67Pm")
                    ),
                    g_2.c("cDI=", "S2gbAZzB"),
                    getString(R.string.start_sweating)
                )
            )
            timeItems.add(
                TimeItem(
                    3,
                    R.drawable.img_guide_spendtime_d,
                    getString(
                        R.string.select_time_range,
                        g_2.c("cDI=", "cSfCk28K"),
                        g_2.c("cDg=", "cRZSSQeJ")
                    ),
                    g_2.c("fDg=", "ONMwr9wK"),
                    getString(R.string.activate_your_muscle)
                )
            )
            // Type 4 has an empty time string, and both binding paths hide timeTv for type 4
            // instead of showing that string.
            timeItems.add(
                TimeItem(
                    4,
                    R.drawable.img_guide_spendtime_b_d,
                    getString(R.string.more_than_18_min),
                    "",
                    getString(R.string.get_fullest_training)
                )
            )
        }


        // 初始化TabStripView
        val tabStripView = requireView().findViewById<TabStripView>(R.id.tabStripView)
        tabStripView.setFirstText(getString(R.string.how_often_ask_less))
        tabStripView.setLastText(getString(R.string.more))
        // Spaces the tab stops evenly across the screen width less dp_90, divided by the gaps
        // between items. For example, on a 1080 px screen with dp_90 at 270 px, (1080 − 270) / (4
        // − 1) gives 270 px per gap.
        tabStripView.setRadiusSpace((DensityUtils.getScreenWidth(tabStripView.context) - tabStripView.resources.getDimensionPixelSize(R.dimen.dp_90)) / (timeItems.size - 1))
        tabStripView.setCount(timeItems.size)
        tabStripView.setOnSelectedListener { index ->
            val oldIndex =
                timeItems.indexOfFirst { it.type == (selectedLevel?.toInt() ?: -1) }
            if (index != oldIndex) {
                // If an earlier tab animation exists, the list is jumped back to the old position
                // and that animation is cancelled before the new one starts.
                animatorSet?.let {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .scrollToPosition(oldIndex)
                    it.cancel()
                }
                // Resets the cross-fade to the resting state: overlay hidden, list fully visible.
                requireView().findViewById<View>(R.id.animateView).alpha = 0f
                requireView().findViewById<RecyclerView>(R.id.recycler_view).alpha = 1f

                // The selection is updated at once, before the animation, so a save during the
                // fade already stores the new level.
                selectedLevel = timeItems[index].type
                // 更新animateView
                val animateItem = timeItems[index]
                // Fills the overlay with the target item's content, using the same rules as
                // MyAdapter.convert, so it matches the row the list will show.
                requireView().findViewById<View>(R.id.animateView).apply {
                    findViewById<TextView>(R.id.tvContent).text = animateItem.title
                    findViewById<ImageView>(R.id.iconImage).setImageResource(animateItem.iconRes)
                    findViewById<TextView>(R.id.tvSubtitle).text = animateItem.subtitle

                    if (animateItem.type == 4) {
                        findViewById<TextView>(R.id.timeTv).visibility =
                            View.GONE  // 使用 GONE 而不是 INVISIBLE
                    } else {
                        findViewById<TextView>(R.id.timeTv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.timeTv).text = animateItem.time
                    }
                }


                // Both animators run together for 600 ms: the overlay goes from alpha 0 to 1 and
                // the RecyclerView from 1 to 0.
                val kfAnim = AnimatorSet()
                kfAnim.duration = 600
                kfAnim.interpolator = AccelerateDecelerateInterpolator()

                // 创建这两个动画
                val showKeyFrame = ObjectAnimator.ofFloat(
                    requireView().findViewById<View>(R.id.animateView),
                    g_2.c("JmxHaGE=", "HLG7vbHy"),
                    0f, 1f
                )

                val hideKeyFrame = ObjectAnimator.ofFloat(
                    requireView().findViewById<View>(R.id.recycler_view),
                    g_2.c("B2wpaGE=", "9ffYVg8D"),
                    1f, 0f
                )

                kfAnim.playTogether(
                    showKeyFrame, hideKeyFrame
                )


                // The tapped index is passed to ScrollToPositionListener3 together with this
                // fragment.
                kfAnim.addListener(
                    ScrollToPositionListener3(
                        this@GuideWorkoutTimeFragment,
                        index
                    )
                )
                kfAnim.start()
                // Stored so that the next tap can cancel this set.
                this.animatorSet = kfAnim
            }

        }


        ResourcesCompat.getFont(requireContext(), R.font.exo2_bold)?.let { typeFace ->
            tabStripView.setTextTypeFace(typeFace)
        }

        // 初始化RecyclerView
        selectedLevel?.let { level ->
            val currentPosition =
                timeItems.indexOfFirst { it.type == level.toInt() }
            // Puts the tab strip on the saved level's position; indexOfFirst gives −1 if no item
            // has that type.
            tabStripView.setSelectPosition(currentPosition)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                layoutManager =
                    TransitionLinearLayoutManager(requireActivity())
                adapter = timeAdapter
            }
        // Snaps the list so that one item settles at a time.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        // position stays −1 when no item matches selectedLevel.
        var position = -1
        timeItems.forEachIndexed { index, item ->
            if (item.isSelected()) {
                position = index
                return@forEachIndexed
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as? TransitionLinearLayoutManager)?.let { layoutManager ->
            layoutManager.scrollToPosition(position)
            ScrollRunnable(
                requireView().findViewById<RecyclerView>(R.id.recycler_view),
                layoutManager,
                position,
                this
            ).also {
                OneShotPreDrawListener.add(
                    requireView().findViewById(
                        R.id.recycler_view
                    ), it
                )
            }
        }

        // 添加滚动监听器
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // This uses the snapHelper field, a separate PagerSnapHelper from the one
                        // attached above.
                        val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                        if (snapView != null) {
                            // Falls back to 0 when the layout manager is null; −1 means the
                            // snapped view has no adapter position, and then nothing changes.
                            val position = recyclerView.layoutManager?.getPosition(snapView) ?: 0
                            if (position == -1) return
                            val item = timeItems[position]

                            // Acts only when the settled item differs from the current level, so
                            // an idle state after a tab-driven scroll to the same item causes no
                            // extra update.
                            if (selectedLevel == null || selectedLevel!!.toInt() != item.type) {
                                // 更新选中状态
                                selectedLevel = item.type
                                timeItems.forEach { it.isSelected() }
                                // 更新TabStripView
                                requireView().findViewById<TabStripView>(R.id.tabStripView)
                                    .setSelectPosition(
                                        timeItems.indexOfFirst { it.isSelected() }
                                    )
                                // Called again on each selection change made by swiping;
                                // setupViews makes the same call when the screen opens.
                                startLoading()
                            }
                        }
                    }
                }
            })
    }

    val snapHelper = PagerSnapHelper()


    /**
     * Binds timeItems directly, so the rows follow the list in order of type 1 to 4.
     */
    inner class MyAdapter :
        BaseQuickAdapter<TimeItem, BaseViewHolder>(
            R.layout.item_workout_time,
            timeItems
        ) {
        // A null item is skipped, so the row keeps whatever it was bound to last.
        override fun convert(holder: BaseViewHolder, item: TimeItem?) {
            item ?: return
            holder.itemView.apply {
                findViewById<TextView>(R.id.tvContent).text = item.title
                findViewById<ImageView>(R.id.iconImage).setImageResource(item.iconRes)
                findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle
                if (item.type == 4) {
                    findViewById<TextView>(R.id.timeTv).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.timeTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.timeTv).text = item.time
                }
            }
        }
    }

    /**
     * Stores the level only when one is chosen; it returns true either way.
     */
    override fun onSaveClicked(): Boolean {
        selectedLevel?.let {
            AppSp.workoutTimes = it.toInt()
        }
        return true
    }

    /**
     * Holds the last tab-driven cross-fade, or null before any tab tap.
     */
    var animatorSet: AnimatorSet ?= null
}
