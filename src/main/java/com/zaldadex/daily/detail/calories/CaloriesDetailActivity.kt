/*
 * Lists weekly calorie summaries in a paged list. The first five weeks load lazily from
 * RecentWorkoutRepository. Each further page asks for five more weeks after the last loaded entry
 * and appends them to the adapter. Each repository call gets a CaloriesChartDataSource bound to
 * this activity, which draws its chart values from createEmptyChartData. When the list has no
 * data, the adapter shows an empty view headed by the current year and month.
 */
package com.zaldadex.daily.detail.calories

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import kotlinx.android.synthetic.main.activity_calories_detail.*
import app.base.BaseToolbarActivity
import app.workout.stats.RecentWorkoutRepository
import app.util3.ArgChecks
import app.locale.Languages
import analytics.Analytics

open class CaloriesDetailActivity : BaseToolbarActivity() {

    var page = 0

    /**
     * Nothing is queried until first access, which happens in initListeners through
     * getWeekCaloriesInfo or getAdapter.
     */
    private val caloriesListLazy =
        lazy { RecentWorkoutRepository.getCaloriesByWeek(null, 5, CaloriesChartDataSource(this)) }

    /**
     * The adapter is built over the same lazily loaded list, with the chart's bottom calories
     * shown.
     */
    private val adapterLazy = lazy { CaloriesAdapter(getWeekCaloriesInfo(), true) }

    override fun getLayoutResId(): Int = R.layout.activity_calories_detail

    override fun initViews() {
        setToolbarTitle(getString(R.string.tab_calorie).uppercase(Languages.currentLocale))
        this.setupStatusBar()
    }

    override fun initListeners() {
        Analytics.logEvent(this, "count_calories_show", "")
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Load-more is turned on only when the first page came back full with five weeks; a
        // shorter first page means there is nothing further to fetch.
        if (getWeekCaloriesInfo().size >= 5) {
            getAdapter().setEnableLoadMore(true)
            getAdapter().setOnLoadMoreListener(
                {
                    page++
                    val newData = RecentWorkoutRepository.getCaloriesByWeek(
                        getWeekCaloriesInfo()[getWeekCaloriesInfo().size - 1],
                        5,
                        CaloriesChartDataSource(this)
                    )
                    // An empty page ends loading for good; otherwise the new weeks are appended
                    // and the loader is reset for the next scroll.
                    if (newData.isNotEmpty()) {
                        getAdapter().addData(newData)
                        getAdapter().loadMoreComplete()
                    } else {
                        getAdapter().loadMoreEnd(true)
                    }
                }, recyclerView
            )
        }
        recyclerView.adapter = getAdapter()

        val emptyView: View =
            layoutInflater.inflate(R.layout.layout_calories_summary_empty_view, recyclerView, false)
        val tvMonthTitle: TextView = emptyView.findViewById(R.id.tvMonthTitle)
        tvMonthTitle.text = ArgChecks.formatYearMonth(System.currentTimeMillis(), false, 1)
        // The adapter shows this view in place of rows whenever its data is empty.
        getAdapter().emptyView = emptyView
        val btnStartFirstWorkout: TextView = emptyView.findViewById(R.id.btnStartFirstWorkout)
        btnStartFirstWorkout.setOnClickListener {
            startFirstWorkoutClick()
        }
    }

    private fun startFirstWorkoutClick() {

    }

    fun getAdapter(): CaloriesAdapter = adapterLazy.value

    fun getWeekCaloriesInfo(): List<WeekCaloriesInfo> = caloriesListLazy.value

    // One zero value for each day of the week
    open fun createEmptyChartData(): List<Float> {
        return listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    }
}
