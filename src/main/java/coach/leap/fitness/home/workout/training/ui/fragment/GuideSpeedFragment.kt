package coach.leap.fitness.home.workout.training.ui.fragment

import android.animation.AnimatorSet
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.media.c_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.core.widget.TextViewCompat
import extensions.setClickListenerWithTrigger
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager
import coach.leap.fitness.home.workout.training.view.TabStripView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2
import display.DensityUtils
import androidx.core.content.res.ResourcesCompat
import guide.GuideFinishListener
import app.guide.ScrollToPositionRunnable
import app.guide.SpeedDialogClickHandler
import app.guide.SpeedRangeDialogClickHandler
import app.guide.SpeedScrollListener
import app.guide.SpeedSelectionHandler
import app.guide.SpeedStateObserver
import app.guide.TypedObserver
import app.guide.ViewModelFragment
import app.health.HealthPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.ceil
import app.splash.ScreenSizes
import app.workout2.LogFormatter
import app.util.AppUtils
import androidx.core.view.OneShotPreDrawListener

class GuideSpeedFragment : ViewModelFragment(), GuideFinishListener {

    companion object {
        @JvmField
        val ZERO_INDEX = 0
    }

    data class SpeedItem(
        val level: Int,
        val timeRange: String,
        val speedLabel: String,
        val totalWeeks: String,
        val description: String
    )

    val adapter by lazy { SpeedAdapter() }
    val snapHelper = LinearSnapHelper()
    var selectedSpeed: Int? = null
    var animatorSet: AnimatorSet? = null
    val speedItems: MutableList<SpeedItem> = ArrayList()
    var useMetric: Boolean = false
    var unitLabel: String = ""
    val itemMargin: Int by lazy {
        (DensityUtils.getScreenWidth(requireContext()) * 20f / 375).toInt()
    }

    init {
        // Load unit settings
        val weightUnit = HealthPreferences.getWeightUnit()
        useMetric = weightUnit == 1
        unitLabel = if (useMetric) {
            g_2.c("", "")
        } else {
            g_2.c("", "")
        }
    }

    override fun onStarted() {}

    /** The page's common title views; their setup did not survive and the layout's own texts stay. */
    fun initCommonViews() {}

    /** After the weight range changed: the weights and the speed list again. */
    fun refreshViews() {
        updateCurrentWeight()
        updateTargetWeight()
        buildSpeedItems()
        adapter.notifyDataSetChanged()
    }

    override fun onSaveClicked(): Boolean {
        selectedSpeed?.let { AppSp.reminderMode = it }
        return true
    }

    fun buildSpeedItems() {
        val targetWeight = e_2.x(e_2.r(AppUtils.readFloatProperty(HealthPreferences), HealthPreferences.getWeightUnit()), 1)
        val currentWeight = e_2.x(e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit()), 1)
        val weightToLose = currentWeight - targetWeight
        val dateFormat = SimpleDateFormat(g_2.c("", ""))
        val todayText = getString(R.string.today)

        speedItems.clear()

        if (useMetric) {
            // Metric: 0.5 to 1.3 kg per week in steps of 0.1; levels are numbered 1 to 9
            for (i in 0..8) {
                val speedPerWeek = e_2.x(0.5 + i * 0.1, 1) // rounded to one decimal
                val weeks = ceil(weightToLose / speedPerWeek).toInt()
                val futureDate = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, weeks * 7)
                }
                val timeRange = LogFormatter.format("Ei0g", "qs2FbCkH", c_2.a(todayText), dateFormat.format(futureDate.time))
                val totalWeeks = formatWeekLabel(weeks)

                val description = when (i) {
                    0, 1, 2 -> getString(R.string.reach_level_begin)
                    3, 4, 5 -> getString(R.string.reach_level_inter_new)
                    6, 7, 8 -> getString(R.string.reach_level_advance_short)
                    else -> getString(R.string.reach_level_begin)
                }

                val speedLabel = getString(R.string.x_per_week, "$speedPerWeek $unitLabel")
                speedItems.add(SpeedItem(i + 1, timeRange, speedLabel, totalWeeks, description))
            }
        } else {
            // Pounds: the same kg steps converted to lb (1.1 to 2.9 lb per week)
            for (i in 0..8) {
                val speedPerWeekKg = 0.5 + i * 0.1 // kg per week range
                val speedPerWeekLb = speedPerWeekKg * 2.2046226218487757
                val speedPerWeek = e_2.x(speedPerWeekLb, 1)
                val weeks = (ceil(weightToLose / speedPerWeek)).toInt()
                val futureDate = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, weeks * 7)
                }
                val timeRange = LogFormatter.format("SC0g", "KrGujrhW", c_2.a(todayText), dateFormat.format(futureDate.time))
                val totalWeeks = formatWeekLabel(weeks)

                val description = when (i) {
                    0, 1, 2 -> getString(R.string.reach_level_begin)
                    3, 4, 5 -> getString(R.string.reach_level_inter_new)
                    6, 7, 8 -> getString(R.string.reach_level_advance_short)
                    else -> getString(R.string.reach_level_begin)
                }

                val speedLabel = getString(R.string.x_per_week, "$speedPerWeek $unitLabel")
                speedItems.add(SpeedItem(i + 1, timeRange, speedLabel, totalWeeks, description))
            }
        }
    }

    fun updateCurrentWeight() {
        val lastInputWeight = e_2.x(e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit()), 1)
        val formattedWeight = e_2.z(lastInputWeight, 1)
        val fullText = StringBuilder(formattedWeight).append(' ')
            .append(unitLabel).toString()
        requireView().findViewById<TextView>(R.id.current_weight_tv).text = fullText
    }

    fun updateTargetWeight() {
        val targetWeight = e_2.x(e_2.r(AppUtils.readFloatProperty(HealthPreferences), HealthPreferences.getWeightUnit()), 1)
        val formattedWeight = e_2.z(targetWeight, 1)
        val fullText = StringBuilder(formattedWeight).append(' ')
            .append(unitLabel).toString()
        requireView().findViewById<TextView>(R.id.target_weight_tv).text = fullText
    }

    fun setupViews() {
        loadUnitSettings()
        updateCurrentWeight()
        updateTargetWeight()

        requireView().findViewById<TextView>(R.id.current_weight_tv)
            .setClickListenerWithTrigger(block = SpeedDialogClickHandler(this))

        requireView().findViewById<TextView>(R.id.target_weight_tv)
            .setClickListenerWithTrigger(block = SpeedRangeDialogClickHandler(this))

        buildSpeedItems()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = TransitionLinearLayoutManager(
                requireActivity()
            )
            adapter = this@GuideSpeedFragment.adapter
        }

        // Set margins for animateView using itemMargin
        val animateView = requireView().findViewById<View>(R.id.animateView)
        val layoutParams = animateView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = itemMargin
        layoutParams.marginEnd = itemMargin
        animateView.layoutParams = layoutParams
        animateView.alpha = 0f

        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        // Setup tab strip view
        val tabStripView = requireView().findViewById<TabStripView>(R.id.tabStripView)
        tabStripView.setFirstText(getString(R.string.easy))
        tabStripView.setLastText(getString(R.string.master))
        tabStripView.setRadiusSpace((DensityUtils.getScreenWidth(tabStripView.context) - tabStripView.resources.getDimensionPixelSize(R.dimen.dp_90)) / 8)
        tabStripView.setCount(speedItems.size)

        // Set typeface to exo2_bold
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.exo2_bold)
        if (typeface != null) {
            tabStripView.setTextTypeFace(typeface)
        }
        // Scroll to the saved speed, if there is one
        selectedSpeed?.let { level ->
            val selectedPosition = speedItems.indexOfFirst { level == it.level }
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager = recyclerView.layoutManager as? TransitionLinearLayoutManager
            layoutManager?.let { manager ->
                manager.scrollToCenter(selectedPosition)
                OneShotPreDrawListener.add(
                    recyclerView,
                    ScrollToPositionRunnable(
                        recyclerView,
                        manager,
                        selectedPosition,
                        this
                    ))
            }
            tabStripView.setSelectPosition(selectedPosition)
        }

        tabStripView.setOnSelectedListener(SpeedSelectionHandler(this))

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(
            SpeedScrollListener(this)
        )
    }

    fun loadUnitSettings() {
        val weightUnit = HealthPreferences.getWeightUnit()
        useMetric = weightUnit == 1
        unitLabel = if (useMetric) {
            g_2.c("", "")
        } else {
            g_2.c("", "")
        }
    }

    fun formatWeekLabel(weeks: Int): String {
        return if (weeks == 1) {
            getString(R.string.one_week)
        } else {
            getString(R.string.x_weeks, weeks.toString())
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_guide_speed

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (ScreenSizes.isSmallWidth) {
            val layoutParams = requireView().findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams
            val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
            layoutParams.rightMargin = margin
            layoutParams.leftMargin = margin
            requireView().findViewById<TextView>(R.id.tv_title).maxLines = 2

            val iniSize = resources.getDimensionPixelSize(R.dimen.sp_27)
            val minSize = resources.getDimensionPixelSize(R.dimen.sp_20)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById<TextView>(R.id.tv_title),
                minSize,
                iniSize,
                DensityUtils.dpToPx(requireContext(), 1f),
                0
            )
        }

        // Initialize selectedSpeed from saved preference
        selectedSpeed = AppSp.reminderMode
        // A speed is always chosen (the saved one or the default), so the user may go on, as on
        // the frequency and activity pages
        startLoading()
        initCommonViews()
        setupViews()

        getViewModel().speedState.observe(viewLifecycleOwner, SpeedStateObserver(this))

        getViewModel().speedRange.observe(viewLifecycleOwner, TypedObserver(this, 1))
    }

    inner class SpeedAdapter : BaseQuickAdapter<SpeedItem, BaseViewHolder>(R.layout.item_guide_speed, speedItems) {

        public override fun convert(helper: BaseViewHolder, item: SpeedItem?) {
            item?.let { speedItem ->
                val view = helper.itemView
                val tabStripView = helper.itemView

                // Set text content
                tabStripView.findViewById<TextView>(R.id.timeRangeTv).text = speedItem.timeRange
                tabStripView.findViewById<TextView>(R.id.speedButton).text = speedItem.speedLabel
                tabStripView.findViewById<TextView>(R.id.totalWeekButton).text = speedItem.totalWeeks
                tabStripView.findViewById<TextView>(R.id.speedDesc).text = speedItem.description

                // Rounded background for the speed button, colored by level group
                val backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = tabStripView.resources.getDimension(R.dimen.dp_14)
                }

                // The colour texts are lost (g_2.c("", "") is "", which parseColor rejects): the
                // three level colours come from resources.
                if (speedItem.level < 4) {
                    backgroundDrawable.setColor(view.resources.getColor(R.color.speed_level_easy, null))
                } else if (speedItem.level < 7) {
                    backgroundDrawable.setColor(view.resources.getColor(R.color.speed_level_medium, null))
                } else {
                    backgroundDrawable.setColor(view.resources.getColor(R.color.speed_level_hard, null))
                }

                tabStripView.findViewById<TextView>(R.id.speedButton).background = backgroundDrawable

                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = itemMargin
                layoutParams.marginEnd = itemMargin

                view.layoutParams = layoutParams
            }
        }
    }
}
