package coach.leap.fitness.home.workout.training.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager
import coach.leap.fitness.home.workout.training.view.TabStripView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import display.DensityUtils
import guide.GuideFinishListener
import app.guide.BaseGuideFragment
import app.guide.ScrollToPositionListener
import app.guide.ScrollToPositionTask
import app.billing.FeatureFlags

class GuideActivityLevelFragment : BaseGuideFragment(), GuideFinishListener {

    var selectedLevel: Int? = null
    var animatorSet: AnimatorSet? = null
    val levelItems = mutableListOf<LevelItem>()
    val adapter by lazy { MyAdapter() }
    val snapHelper = PagerSnapHelper()
    override fun setupViews(savedInstanceState: Bundle?) {
        created = true
        val activeLevel = AppSp.activeLevel
        if(activeLevel!=-1){
            selectedLevel = activeLevel
            startLoading()
        }else{
            selectedLevel = 2
            startLoading()
        }
        val isMale = FeatureFlags.isMale()
        if (levelItems.isEmpty()) {
            levelItems.add(
                LevelItem(
                    1,
                    if(isMale){
                        R.drawable.img_guide_active_1_m
                    }else{
                        R.drawable.img_guide_active_1_f
                    },
                    getString(R.string.sedentary),
                    getString( R.string.inactive_des)
                )
            )
            levelItems.add(
                LevelItem(
                    2,
                    if(isMale){
                        R.drawable.img_guide_active_2_m
                    }else{
                        R.drawable.img_guide_active_2_f
                    },
                    getString(R.string.light_active),
                    getString(R.string.lightly_active_des)
                )
            )
            levelItems.add(
                LevelItem(
                    3,
                    if(isMale){
                        R.drawable.img_guide_active_3_m
                    }else{
                        R.drawable.img_guide_active_3_f
                    },
                    getString(R.string.moderately_active),
                    getString(R.string.moderately_active_des)
                )
            )
            levelItems.add(
                LevelItem(
                    4,
                    R.drawable.img_guide_active_4,
                    getString(R.string.very_active),
                    getString(R.string.extremely_active_des)
                )
            )

        }

        val tabStripView = requireView().findViewById<TabStripView>(R.id.tabStripView)
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.exo2_bold)
        if (typeface != null) {
            tabStripView.setTextTypeFace(typeface)
        }
        tabStripView.setFirstText(getString(R.string.sedentary))
        tabStripView.setLastText(getString(R.string.average_active))
        tabStripView.textPaint.textSize = tabStripView.textSize.toFloat()
        var textWidth = tabStripView.textPaint.measureText(tabStripView.firstText)
        val dpToPx = DensityUtils.dpToPx(tabStripView.context, 1f)
        val minTextSize = tabStripView.resources.getDimensionPixelSize(R.dimen.sp_12)
        val halfWidth = (tabStripView.width / 3).toFloat()
        // Shrink the label size step by step while an end label is wider than a third of the strip
        while (textWidth > halfWidth && tabStripView.textSize > minTextSize) {
            tabStripView.textSize = tabStripView.textSize - dpToPx
            tabStripView.textPaint.textSize = tabStripView.defaultTextSize
            textWidth = tabStripView.textPaint.measureText(tabStripView.firstText)
        }

        var lastWidth = tabStripView.textPaint.measureText(tabStripView.lastText)
        while (lastWidth > halfWidth && tabStripView.textSize > minTextSize) {
            tabStripView.textSize = tabStripView.textSize - dpToPx
            tabStripView.textPaint.textSize = tabStripView.defaultTextSize
            lastWidth = tabStripView.textPaint.measureText(tabStripView.lastText)
        }
        val screenWidth = DensityUtils.getScreenWidth(
            tabStripView.context
        )
        val space = tabStripView.resources.getDimensionPixelSize(
            R.dimen.dp_90
        )
        tabStripView.setRadiusSpace((screenWidth - space) / (levelItems.size - 1))
        tabStripView.setCount(levelItems.size)
        requireView().findViewById<TabStripView>(R.id.tabStripView).setOnSelectedListener { position ->
            val currentIndex = levelItems.indexOfFirst { it.level == selectedLevel }
            if (position != currentIndex) {
                animatorSet?.let {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .scrollToPosition(currentIndex)
                    it.cancel()
                }

                requireView().findViewById<View>(R.id.animateView).alpha = 0f
                requireView().findViewById<RecyclerView>(R.id.recycler_view).alpha = 1f

                selectedLevel = levelItems[position].level
                val itemData = levelItems[position]
                requireView().findViewById<View>(R.id.animateView).let { view1 ->
                    view1.findViewById<ImageView>(R.id.activityImage).setImageResource(itemData.imageRes)
                    view1.findViewById<TextView>(R.id.tvSubtitle).text = itemData.text
                }

                animatorSet = AnimatorSet().apply {
                    val animateInAnimator = ObjectAnimator.ofFloat(
                        requireView().findViewById<View>(R.id.animateView),
                        com.google.gson.internal.StringDecoder.decode("", ""), 0f, 1f
                    )
                    duration = 600
                    interpolator = AccelerateDecelerateInterpolator()

                    playTogether(
                        animateInAnimator,
                        ObjectAnimator.ofFloat(
                            requireView().findViewById<RecyclerView>(R.id.recycler_view),
                            com.google.gson.internal.StringDecoder.decode("", ""),1f,0f
                        )
                    )

                    addListener(ScrollToPositionListener(this@GuideActivityLevelFragment,position))
                    start()
                }
            }
        }

        val defaultLevelIndex = levelItems.indexOfFirst { it.level == selectedLevel }
        tabStripView.setSelectPosition(defaultLevelIndex)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            val activity = requireActivity()
            com.google.gson.internal.StringDecoder.decode("", "")
            layoutManager = TransitionLinearLayoutManager(activity)
            adapter = this@GuideActivityLevelFragment.adapter
        }
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        val layoutManager =
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as? TransitionLinearLayoutManager
        layoutManager?.scrollToPosition(defaultLevelIndex)

        layoutManager?.let { llm ->
            requireView().findViewById<RecyclerView>(R.id.recycler_view).let { recyclerView ->
                OneShotPreDrawListener.add(recyclerView, ScrollToPositionTask(recyclerView, llm,defaultLevelIndex,this))
                com.google.gson.internal.StringDecoder.decode("","")
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    com.google.gson.internal.StringDecoder.decode("","")
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        snapHelper.findSnapView(recyclerView.layoutManager)?.let { centerView ->
                            val position =
                                recyclerView.layoutManager?.getPosition(centerView) ?: 0
                            if (position == -1) return
                            val newItemData = levelItems[position]
                            if (selectedLevel == null || selectedLevel != newItemData.level) {
                                selectedLevel = newItemData.level
                                val selectPosition =
                                    levelItems.indexOfFirst { it.level == selectedLevel }
                                        .takeIf { it != -1 } ?: 0


                                requireView().findViewById<TabStripView>(R.id.tabStripView)
                                    .setSelectPosition(
                                        levelItems.indexOfFirst { it.level == selectedLevel })
                                startLoading()
                            }
                        }
                    }
                }
            })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_activity_level
    }


    override fun getTitleResId(): Int? {
        return R.string.please_select_your_activity_level
    }

    override fun onFinish() {

    }

    override fun onSaveClicked(): Boolean {
        selectedLevel?.let {
            AppSp.activeLevel = it
        }
        return true
    }

    inner class LevelItem(
        val level: Int,
        val imageRes: Int,
        title: String,
        val text: String
    ) {
        init {
            com.google.gson.internal.StringDecoder.decode("","")
            com.google.gson.internal.StringDecoder.decode("","")
        }
    }

    inner class MyAdapter() :
        BaseQuickAdapter<LevelItem, BaseViewHolder>(
            R.layout.item_activity_level,
            levelItems
        ) {

        override fun convert(holder: BaseViewHolder, item: LevelItem?) {
            holder.itemView.let { view ->
                item?.let { data ->
                    view.findViewById<ImageView>(R.id.activityImage)
                        .setImageResource(data.imageRes)
                    view.findViewById<TextView>(R.id.tvSubtitle).text = data.text
                }
            }
        }
    }
}
