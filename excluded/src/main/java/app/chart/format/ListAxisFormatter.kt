/*
 * Labels an axis value with the mXVals entry at its truncated index, so 2.7 reads entry 2.
 */
package app.chart.format

import com.zaldadex.daily.view.weightchart.WeightChartLayout
import v7.ValueLabelFormatter

class ListAxisFormatter(val chartLayout: WeightChartLayout) : ValueLabelFormatter() {

    override fun formatValue(value: Float): String =
        chartLayout.mXVals[value.toInt()]
}
