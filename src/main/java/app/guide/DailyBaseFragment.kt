package app.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.base.BaseFragment
import app.calendar.DayMark
import coach.leap.fitness.home.workout.training.R

/**
 * The daily tab's base: it inflates the tab (fragment_plan_daily) and the cards the tab arranges in
 * its cardsContainer (week history, weight, workout chart, calories chart, steps, water), and names
 * the hooks the tab overrides: chart and day clicks, the day labels of the week calendar, the card
 * arrangement, the chart refresh and the drink card's callbacks.
 */
abstract class DailyBaseFragment : BaseFragment() {

    lateinit var mWeekHistoryCard: View
    lateinit var mLoseWeightCard: CardView
    lateinit var mDailyWorkoutChartCard: CardView
    lateinit var mDailyCaloriesChartCard: CardView
    private var stepCard: View? = null
    private var drinkCard: View? = null

    /** Tells the tab when it is shown again after being hidden. */
    val visibilityProxy = VisibilityProxy(this)

    /**
     * onVisible fires only when the tab becomes shown while added, never when it is hidden.
     */
    class VisibilityProxy(private val fragment: DailyBaseFragment) {
        fun onHiddenChanged(hidden: Boolean) {
            if (!hidden && fragment.isAdded) {
                fragment.onVisible()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_plan_daily

    override fun initViews() {
        val inflater = LayoutInflater.from(requireActivity())
        val container = requireView().findViewById<ViewGroup>(R.id.cardsContainer)
        // The container supplies layout params, but the card is not attached (false); attaching is
        // done explicitly below.
        mWeekHistoryCard = inflater.inflate(R.layout.layout_daily_week_card, container, false)
        mLoseWeightCard = inflater.inflate(R.layout.layout_daily_weight_card, container, false) as CardView
        mDailyWorkoutChartCard = inflater.inflate(R.layout.layout_daily_workout_chart_card, container, false) as CardView
        mDailyCaloriesChartCard = inflater.inflate(R.layout.layout_daily_calories_chart_card, container, false) as CardView
        // Only the week and weight cards are attached here; the chart cards are left for the
        // subclass to place.
        container.addView(mWeekHistoryCard)
        container.addView(mLoseWeightCard)
        // Clicks are wired here, so the chart cards respond wherever the subclass puts them.
        mDailyWorkoutChartCard.setOnClickListener { onWorkoutChartClick() }
        mDailyCaloriesChartCard.setOnClickListener { onCaloriesChartClick() }
    }

    override fun setupToolbar() {
        initToolbar()
    }

    /**
     * Cards are arranged before the charts are refreshed.
     */
    override fun initData() {
        refreshCards()
        refreshChartViews()
    }

    override fun onMenuItemClick(item: android.view.MenuItem?): Boolean {
        if (item?.itemId == R.id.action_daily_setting) {
            openDailySetting()
        }
        // Every menu item is reported as handled, not only the settings action.
        return true
    }

    /**
     * The card is inflated on first use and reused afterwards. requireView throws if this is
     * called before the view exists or after it is gone.
     */
    fun getStepCard(): View {
        return stepCard ?: LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_item_step, requireView().findViewById(R.id.cardsContainer), false)
            .also { stepCard = it }
    }

    /**
     * This has the same lazy, single-instance rule as the step card.
     */
    fun getDrinkCard(): View {
        return drinkCard ?: LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_item_drink, requireView().findViewById(R.id.cardsContainer), false)
            .also { drinkCard = it }
    }

    /** Redraws what the base shows itself (the weight card's texts). */
    open fun refreshBaseViews() {
        // Nothing happens when the weight text view cannot be found.
        val tv = findCachedView(R.id.tvWeightInfo) as android.widget.TextView? ?: return
        // This is Float.toString of the stored value, so 72.5 shows as "72.5" with no unit.
        tv.text = app.health.HealthPreferences.getLastInputWeight().toString()
    }

    open fun initToolbar() {}
    open fun onVisible() {}
    open fun onWorkoutChartClick() {}
    open fun onCaloriesChartClick() {}
    open fun getDayMark(time: Long): DayMark = DayMark("")
    open fun getDateText(time: Long, index: Int): String = ""
    open fun onDayClick(time: Long, index: Int) {}
    /**
     * The default lookup gives null before the view is created and after it is destroyed.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)
    open fun clearFindViewByIdCache() {}
    open fun onWeightChanged(weight: Float) {}
    open fun openDailySetting() {}
    open fun refreshCards() {}
    open fun refreshChartViews() {}
    open fun openDrinkDetail() {}

    /** The drink card was tapped once the drink module is unlocked: open the water history. */
    open fun onConfirm() {
        openDrinkDetail()
    }

    open fun onCancel() {}
}
