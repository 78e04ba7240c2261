/*
 * A guide step where the user picks a weekly workout frequency from four fixed options, shown both
 * as a tab strip and as a snapping list. The choice lives in selectedOften, which is read from
 * AppSp (falling back to 3 when AppSp holds -1) and written back only in onSaveClicked. Tapping a
 * tab fills a preview view and runs a fade between it and the list. Scrolling the list until it
 * settles updates selectedOften and the tab strip. oftenItems must be filled before the tab count
 * and adapter are set, because both read it.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import guide.GuideFinishListener

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager
import coach.leap.fitness.home.workout.training.view.TabStripView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.g_2

import androidx.core.content.res.ResourcesCompat

import app.guide.BaseGuideFragment
import app.guide.ScrollToItemTask
import app.guide.ScrollToPositionListener2

import kotlinx.android.synthetic.main.fragment_guide_workout_often.*
import kotlinx.android.synthetic.main.item_workout_often.view.*

import androidx.core.view.OneShotPreDrawListener

import app.splash.ScreenSizes

import display.DensityUtils

class GuideWorkoutOftenFragment : BaseGuideFragment(), GuideFinishListener {

    /**
     * times is the key matched against selectedOften, and title is a format string that receives
     * times as text.
     */
    inner class OftenItem(
        val times: Int,
        val title: String,
        val subtitle: String,
        val imageRes: Int
    )

    /**
     * Holds the chosen times value, not a list index; every index is found again with indexOfFirst
     * on times.
     */
    private var selectedOften: Int? = null
    private val oftenItems = mutableListOf<OftenItem>()
    override fun getLayoutResId(): Int = R.layout.fragment_guide_workout_often
    /**
     * Kept so that a later tab tap can cancel a fade that is still running.
     */
    var animatorSet: AnimatorSet? = null
    private val adapter by lazy {
        MyAdapter()
    }
    /**
     * The adapter is built on the oftenItems list itself, so items added in setupViews appear
     * without another data call.
     */
    inner class MyAdapter : BaseQuickAdapter<OftenItem, BaseViewHolder>(R.layout.item_workout_often, oftenItems){
        override fun convert(holder: BaseViewHolder, item: OftenItem?) {
            item?:return
            holder.itemView.apply {
                oftenImage.setImageResource(item.imageRes)
                // For example, times 2 with the x_per_week string formats that string with "2".
                tvContent.text = item.title.format(item.times.toString())
                tvSubtitle.text = item.subtitle
            }
        }


    }
    /**
     * Makes the list settle on a single item; the scroll listener reads that item through
     * findSnapView.
     */
    val levelChangeListener = PagerSnapHelper()

    override fun getTitleResId(): Int? = R.string.please_select_your_workout_frequency

    override fun initData(){
        // On narrow screens the title's side margins shrink to dp_8.
        if(ScreenSizes.isSmallWidth){
            (tv_title.layoutParams as ConstraintLayout.LayoutParams).apply {
                val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
                leftMargin = margin
                rightMargin = margin
            }
        }
    }

    /**
     * Returns true even when nothing is chosen; a null selectedOften leaves the stored value
     * unchanged.
     */
    override fun onSaveClicked(): Boolean {
        selectedOften?.let { AppSp.workoutOften = it }
        return true
    }


    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        // -1 means unset; the default of 3 selects the third item, at index 2.
        selectedOften = AppSp.workoutOften.takeIf { it != -1 } ?: 3
        startLoading()

        // The guard stops the four entries from being added twice if views are set up again on the
        // same instance.
        if(oftenItems.isEmpty()) {
            oftenItems.add(OftenItem(1, getString(R.string.x_per_week), getString(R.string.one_per_week_desc), R.drawable.img_guide_often_1))
            oftenItems.add(OftenItem(2, getString(R.string.x_per_week), getString(R.string.two_per_week_desc), R.drawable.img_guide_often_2))
            oftenItems.add(OftenItem(3, getString(R.string.x_per_week), getString(R.string.enjoy_workout), R.drawable.img_guide_often_3))
            oftenItems.add(OftenItem(4, getString(R.string.week_or_more), getString(R.string.morethan_four_week_desc), R.drawable.img_guide_often_4))
        }

        val tabStripView: TabStripView = oftenTabStripView
        tabStripView.setFirstText(getString(R.string.how_often_ask_less))
        tabStripView.setLastText(getString(R.string.more))
        // Tab spacing is the screen width minus dp_90, split into three gaps for four items; 1080
        // px minus 270 px gives 270 px per gap.
        val width = DensityUtils.getScreenWidth(tabStripView.context) - tabStripView.resources.getDimensionPixelSize(R.dimen.dp_90)
        tabStripView.setRadiusSpace(width/3)
        tabStripView.setCount(oftenItems.size)
        tabStripView.setOnSelectedListener { position ->

            val postIndex = oftenItems.indexOfFirst { it.times == selectedOften }
            // postIndex is the previous selection's index, so tapping the tab that is already
            // selected does nothing.
            if (position == postIndex) return@setOnSelectedListener

            // If an earlier fade exists, the list jumps back to the previous selection and that
            // fade is cancelled before a new one starts.
            animatorSet?.let {
                recycler_view.scrollToPosition(postIndex)
                it.cancel()
            }

            // Both views are reset to their start values before the preview is refilled.
            animateView.alpha = 0f
            recycler_view.alpha = 1f

            val selectedItem = oftenItems[position]
            // Set before the fade, so when the list later lands on this item the scroll listener
            // sees no change.
            selectedOften = selectedItem.times
            val animateView = animateView
            animateView.oftenImage.setImageResource(selectedItem.imageRes)
            animateView.tvContent.text = selectedItem.title.format(selectedItem.times.toString())
            animateView.tvSubtitle.text = selectedItem.subtitle

            // Fade the new selection in over the list
            val set = AnimatorSet()
            // Both animators run together over 600 ms: the preview goes from 0 to 1 while the list
            // goes from 1 to 0.
            val animator2 = ObjectAnimator.ofFloat(animateView,g_2.c("CWwCaGE=","ILOLcXM3"), 0f, 1f)
            val animator1 = ObjectAnimator.ofFloat(recycler_view, g_2.c("IGxDaGE=", "5lWCYIvb"), 1f, 0f)
            set.duration = 600
            set.interpolator = AccelerateDecelerateInterpolator()
            set.playTogether(animator2,animator1)
            // The listener receives this fragment and the tapped position.
            set.addListener(ScrollToPositionListener2(this, position))
            set.start()
            animatorSet = set
        }

        ResourcesCompat.getFont(requireContext(), R.font.exo2_bold)?.let {
            tabStripView.setTextTypeFace(it)
        }
        // The first tab highlight comes from the stored value; the default of 3 highlights
        // position 2.
        selectedOften?.let {
            val postIndex = oftenItems.indexOfFirst { it.times == selectedOften }
            oftenTabStripView.setSelectPosition(postIndex)
        }
        recycler_view.layoutManager = TransitionLinearLayoutManager(requireContext())
        recycler_view.adapter = adapter
        levelChangeListener.attachToRecyclerView(recycler_view)

        // indexOfFirst returns -1 when no item has the stored times value.
        val index = oftenItems.indexOfFirst { it.times == selectedOften }
        (recycler_view.layoutManager as? TransitionLinearLayoutManager)?.let {
            it.scrollToPosition(index)
            // The list is scrolled right away, and again through ScrollToItemTask once the first
            // pre-draw pass has run.
            OneShotPreDrawListener.add(recycler_view, ScrollToItemTask(recycler_view, it, index, this))
        }
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Sync the tab strip with the item snapped into place
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Acting only when scrolling stops keeps passing items from moving the strip.
                    return
                }
                val view = levelChangeListener.findSnapView(recyclerView.layoutManager)?:return
                // A missing position falls back to 0, the first item.
                val position = recyclerView.layoutManager?.getPosition(view)?:0
                if(position == RecyclerView.NO_POSITION){
                    return
                }

                val timeItem = oftenItems[position]

                // The selection and strip change only when the settled item differs from the
                // current choice.
                if(selectedOften == null || selectedOften != timeItem.times) {
                    selectedOften = timeItem.times

                    val postIndex = oftenItems.indexOfFirst { it.times == selectedOften }
                    oftenTabStripView.setSelectPosition(postIndex)
                }
            }
        })
    }

    override fun onFinish() {

    }
}
