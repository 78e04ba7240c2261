/*
 * Chart data source that returns the screen's empty chart data for any time range and reports an
 * interval of 0.
 */
package app.calories

import chart.ChartDataSource

import com.zaldadex.daily.detail.calories.CaloriesDetailActivity

class CaloriesDataProvider(@JvmField val activity: CaloriesDetailActivity) :
    ChartDataSource {

    override fun getValuesBetween(
        begMs: Long,
        endMs: Long
    ) = activity.createEmptyChartData()

    override fun getInterval() = 0L
}
