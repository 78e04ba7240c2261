/*
 * Supplies chart values by asking the owning activity for its empty chart data, with an interval
 * of zero.
 */
package com.zaldadex.daily.detail.calories

import app.data.range.FloatSampler

class CaloriesChartDataSource(
    private val activity: CaloriesDetailActivity
) : FloatSampler {
    override fun getValuesBetween(startTime: Long, endTime: Long): List<Float> {
        return activity.createEmptyChartData()
    }

    override fun getInterval(): Long {
        return 0L
    }
}
