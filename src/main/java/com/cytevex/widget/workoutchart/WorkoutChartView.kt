/*
 * Draws a seven-bar weekly chart on an MPAndroidChart BarChart inflated from a layout, with an
 * optional marker, an average limit line and weekday labels. Construction reads styled attributes
 * into the public colour and flag fields. When autoInflate is true, initChart then inflates the
 * layout, configures the axes and a custom renderer, and shows an empty week with today marked.
 * Callers supply seven values through showSingleData or showComparisonData; each builds a visible
 * StackedBarDataSet plus a hidden second set, passes both to applyDataSets, sets the average line
 * and highlights one bar. Child views are looked up through findCachedView and reused.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.chart.WorkoutBarChartRenderer
import app.chart.StackedBarDataSet
import app.chart.WorkoutMarkerView
import coach.leap.fitness.home.workout.training.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.util3.ArgChecks
import display.DensityUtils
import util.WeekdayHelper

class WorkoutChartView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    /**
     * Last value passed to setCharAverageLine; it is zero whenever no average line is drawn.
     */
    var averageValue = 0.0f
    /**
     * Sum of the seven primary values from the latest show call. applyDataSets attaches a marker
     * only when this is positive, so it must be updated before applyDataSets runs.
     */
    var totalValue = 0.0f
    /**
     * Stays 0 unless set from XML or code. setCharAverageLine uses it only when it is negative as
     * an int.
     */
    var averageLineColor = 0
    var dataColor = Color.parseColor("#FFA000")
    var emptyColor = Color.parseColor("#88FFD4B3")
    var highLightColor = Color.parseColor("#FF7000")
    var shadowColor = Color.parseColor("#EEEEEE")
    var triangleColor = Color.parseColor("#FF7000")
    var shadowHighLightColor = Color.parseColor("#EEEEEE")
    var markerColor: Int = 0
    var showMarker = false
    var markerSupportDecimal = false
    /**
     * Height given to each of the seven hidden bars that showSingleData builds.
     */
    var targetValue = 0.0f
    var showMaxMarkerDefault = true

    var bottomTextColor = 0

    var bottomHighlightTextColor = 0

    var showBottomIndicator = true

    /**
     * Passed to the renderer when initChart runs. When false, the show methods re-enable
     * highlighting even for a negative highlightValue.
     */
    var highLightTodayOnly = true

    var onValueSelectedListener: OnChartValueSelectedListener? = null

    /**
     * Set only through setChartMarker. While it is null, applyDataSets builds a new
     * WorkoutMarkerView on each call.
     */
    private var chartMarker: WorkoutMarkerView? = null

    var showShadow = false

    /**
     * Created lazily on the first lookup; maps view ids to views found under this layout.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * When false, initChart must be called before any show method, because those methods cast the
     * looked-up chart to BarChart.
     */
    var autoInflate = true

    init {
        if (attrs != null) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkoutChartView)
            val n: Int = ta.indexCount
            for (i in 0 until n) {
                // Attributes are matched by raw styleable index; the field each branch assigns
                // shows which attribute that index feeds.
                when (val attr: Int = ta.getIndex(i)) {
                    15 -> {
                        showShadow = ta.getBoolean(attr, false)
                    }
                    5 -> {
                        emptyColor = ta.getColor(attr, Color.parseColor("#FFD4B3"))
                    }
                    6 -> {
                        highLightColor = ta.getColor(attr, Color.parseColor("#FF7000"))
                    }
                    4 -> {
                        dataColor = ta.getColor(attr, Color.parseColor("#FFA000"))
                    }
                    10 -> {
                        shadowColor = ta.getColor(attr, Color.parseColor("#EEEEEE"))
                    }
                    8 -> {
                        markerColor = ta.getColor(attr, 0)
                    }
                    1 -> {
                        averageLineColor = ta.getColor(attr, 0)
                    }
                    3 -> {
                        bottomTextColor = ta.getColor(attr, 0)
                    }
                    2 -> {
                        bottomHighlightTextColor = ta.getColor(attr, 0)
                    }
                    13 -> {
                        showMarker = ta.getBoolean(attr, false)
                    }
                    0 -> {
                        autoInflate = ta.getBoolean(attr, true)
                    }
                    12 -> {
                        showBottomIndicator = ta.getBoolean(attr, true)
                    }
                    9 -> {
                        markerSupportDecimal = ta.getBoolean(attr, false)
                    }
                    14 -> {
                        showMaxMarkerDefault = ta.getBoolean(attr, true)
                    }
                    7 -> {
                        highLightTodayOnly = ta.getBoolean(attr, true)
                    }
                }
            }
            // Releases the TypedArray back to the framework, so no attribute reads may follow.
            ta.recycle()
        }
        // Runs after the attribute loop, so values such as showShadow and highLightTodayOnly from
        // XML are already in place when the chart is configured.
        if (autoInflate) {
            initChart()
        }
    }

    fun initChart() {
        // Inflates into this FrameLayout, so mBarChart becomes a child that findCachedView can
        // locate.
        LayoutInflater.from(context).inflate(R.layout.layout_workout_chart_view, this)
        (findCachedView(R.id.mBarChart) as BarChart).setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // Logs the entry and forwards the event; with no listener set, the selection is
            // ignored.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                Log.d("onValueSelected", e?.toString())
                onValueSelectedListener?.onValueSelected(e, h)
            }

            override fun onNothingSelected() {
                onValueSelectedListener?.onNothingSelected()
            }
        })

        (this.findCachedView(R.id.mBarChart) as BarChart).setPinchZoom(false)
        (this.findCachedView(R.id.mBarChart) as BarChart).setScaleEnabled(false)
        (this.findCachedView(R.id.mBarChart) as BarChart).description = null
        (this.findCachedView(R.id.mBarChart) as BarChart).legend.isEnabled = false

        (this.findCachedView(R.id.mBarChart) as BarChart).run {
            // Receives highLightTodayOnly as it stands at this moment, so later changes to that
            // field do not reach this renderer.
            WorkoutBarChartRenderer(
                this@WorkoutChartView.context,
                this,
                animator,
                viewPortHandler,
                highLightTodayOnly
            ).apply {
                highlightIndex = this@WorkoutChartView.bottomTextColor
                selectedColor = this@WorkoutChartView.bottomHighlightTextColor
                renderer = this
            }
        }

        (this.findCachedView(R.id.mBarChart) as BarChart).setDrawValueAboveBar(true)
        (this.findCachedView(R.id.mBarChart) as BarChart).setDrawBarShadow(this.showShadow)
        (this.findCachedView(R.id.mBarChart) as BarChart).setHighlightPerDragEnabled(false)
        (this.findCachedView(R.id.mBarChart) as BarChart).setVisibleXRangeMaximum(7f)

        (this.findCachedView(R.id.mBarChart) as BarChart).xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            axisLineColor = Color.parseColor("#ff000000")
            setGranularity(1f)
            setDrawAxisLine(false)
            setDrawLabels(false)
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }

        (this.findCachedView(R.id.mBarChart) as BarChart).axisRight.setEnabled(false)

        (this.findCachedView(R.id.mBarChart) as BarChart).axisLeft.run {
            isEnabled = true
            setDrawGridLines(false)
            setDrawAxisLine(false)
            enableGridDashedLine(20f, 20f, 0f)
            gridLineWidth = 1.2f
            setDrawLabels(false)
            setLabelCount(5, false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axisMinimum = 0f
        }

        // Today's weekday serves as the range start, the range end and the highlighted bar, so the
        // empty week marks today until data arrives.
        val weekday = ArgChecks.getDayInWeek(System.currentTimeMillis()).toFloat()
        showEmptyData(weekday, weekday, weekday.toInt())
    }


    /**
     * yVals must hold at least seven values. Entry index-1 puts yVals[0] at x=1 and yVals[6] at
     * x=7.
     */
    fun showSingleData(yVals: List<Float>, highlightValue: Float, specialStart: Float, specialEnd: Float) {
        val values: ArrayList<BarEntry> = ArrayList<BarEntry>()
        var total = 0.0f
        var max = 0.0f
        var maxValue = 0.0f
        (1..7).forEach { index ->
            yVals[index - 1].let { value ->
                total += value
                (index.toFloat()).let { x ->
                    values.add(BarEntry(x, value))
                    // A strictly greater test keeps the first of equal maxima, so values 3, 5, 5
                    // give max = 2. If no value is above zero, max stays 0f, which matches no bar.
                    if (value > maxValue) {
                        maxValue = value
                        max = x
                    }
                }
            }
        }
        totalValue = total
        val set = StackedBarDataSet(values, "")
        // Both branches keep the indicator setting; only a negative highlightValue turns
        // highlighting off.
        if (highlightValue >= 0f) {
            set.drawIndicator = showBottomIndicator
        } else {
            set.drawIndicator = showBottomIndicator
            set.isHighlightEnabled = false
        }
        // Turning highLightTodayOnly off re-enables highlighting after a negative highlightValue.
        if(!highLightTodayOnly){
            set.isHighlightEnabled = true
        }
        set.rangeMin = specialStart
        set.rangeMax = specialEnd
        set.selectedX = highlightValue

        val animation2 = findCachedView(R.id.mBarChart) as BarChart
        animation2.axisLeft.showMinLabel = false

        // Seven hidden bars at targetValue; they only carry the shadow and out-of-range colours.
        val values2: ArrayList<BarEntry> = ArrayList<BarEntry>()
        (1..7).forEach {
            values2.add(BarEntry(it.toFloat(), targetValue))
        }
        val set2 = StackedBarDataSet(values2, "", true)

        set2.color = shadowColor
        set2.highLightColor = shadowHighLightColor
        set2.isVisible = false
        set2.shadowColor = shadowColor
        set2.outOfRangeColor = emptyColor
        set2.drawIndicator = showBottomIndicator
        applyDataSets(set, set2)
        // The total covers all seven bars but is divided by the length of the range. For example,
        // a total of 70 with specialStart 1 and specialEnd 5 gives 70 / 5 = 14.
        if (total > 0f && specialEnd >= specialStart) {
            val avgEveryDay = total / (specialEnd - specialStart + 1)
            setCharAverageLine(avgEveryDay)
        } else {
            setCharAverageLine(0f)
        }
        // Dataset index 1 is the visible set because applyDataSets adds set2 first. A
        // highlightValue of 0 falls to the else branch and highlights the largest bar when
        // showMaxMarkerDefault is true.
        if (highlightValue > 0) {
            (findCachedView(R.id.mBarChart) as BarChart).highlightValue(highlightValue, 1)
        } else {
            if(showMaxMarkerDefault) {
                (findCachedView(R.id.mBarChart) as BarChart).highlightValue(max, 1)
            }
        }
    }

    /**
     * Both lists need at least seven values. yVals2 becomes the visible series, and yVals goes
     * into the hidden second set; totalValue, the largest bar and the average all come from yVals
     * only.
     */
    fun showComparisonData(
        yVals: List<Float>,
        yVals2: List<Float>,
        highlightValue: Float,
        specialStart: Float,
        specialEnd: Float
    ) {
        val values = ArrayList<BarEntry>()
        val values2 = ArrayList<BarEntry>()
        var total = 0.0f
        var maxValue = 0.0f
        var maxIndex = 0.0f
        (1..7).forEach { index ->
            yVals[index - 1].let { value ->
                total += value
                (index.toFloat()).let { x ->
                    values.add(BarEntry(x, value))
                    if (value > maxValue) {
                        maxValue = value
                        maxIndex = x
                    }
                }
            }
        }
        (1..7).forEach { index ->
            yVals2[index - 1].let { value ->
                values2.add(BarEntry(index.toFloat(), value))
            }
        }
        totalValue = total

        // This set is the one applyDataSets styles as the visible series.
        val pastSet = StackedBarDataSet(values2, "")
        if (highlightValue >= 0f) {
            pastSet.drawIndicator = showBottomIndicator
        } else {
            pastSet.drawIndicator = showBottomIndicator
            pastSet.isHighlightEnabled = false
        }
        if(!highLightTodayOnly){
            pastSet.isHighlightEnabled = true
        }
        pastSet.rangeMin = specialStart
        pastSet.rangeMax = specialEnd
        pastSet.selectedX = highlightValue

        val animation2 = findCachedView(R.id.mBarChart) as BarChart
        animation2.axisLeft.showMinLabel = false

        val set2 = StackedBarDataSet(values, "", true)

        set2.color = shadowColor
        // Copied so that both sets refer to the same selected position.
        set2.selectedX = pastSet.selectedX
        set2.highLightColor = shadowHighLightColor
        set2.isVisible = false
        set2.shadowColor = shadowColor
        set2.outOfRangeColor = emptyColor
        set2.drawIndicator = showBottomIndicator
        applyDataSets(pastSet, set2)
        if (total > 0f && specialEnd >= specialStart) {
            val avgEveryDay = total / (specialEnd - specialStart + 1)
            setCharAverageLine(avgEveryDay)
        } else {
            setCharAverageLine(0f)
        }
        if (highlightValue > 0) {
            (findCachedView(R.id.mBarChart) as BarChart).highlightValue(highlightValue, 1)
        } else {
            if(showMaxMarkerDefault) {
                (findCachedView(R.id.mBarChart) as BarChart).highlightValue(maxIndex, 1)
            }
        }
    }

    /**
     * Styles set as the visible series and replaces the chart's data. When set2 is given, it goes
     * first, so set always ends up as the last dataset.
     */
    fun applyDataSets(set: StackedBarDataSet, set2: StackedBarDataSet?){
        var topPadding = 0f
        // The 35 top offset leaves room for the marker above the bars; without a marker, the top
        // offset is 0. The 45 bottom offset is applied in every case.
        if(showMarker && totalValue > 0){
            val marker = this.chartMarker ?: WorkoutMarkerView(context)
            marker.chartView = findCachedView(R.id.mBarChart) as BarChart
            marker.markerColor = markerColor
            marker.showDecimals = markerSupportDecimal

            (findCachedView(R.id.mBarChart) as BarChart).marker = marker
            topPadding = 35f
        }
        (findCachedView(R.id.mBarChart) as BarChart).setExtraOffsets(0f, topPadding, 0f, 45f)
        set.isVisible = true
        set.setDrawValues(false)
        set.color = dataColor
        set.highLightColor = highLightColor
        set.highlightFill = triangleColor
        set.shadowColor = shadowColor
        set.outOfRangeColor = emptyColor
        set.valueFormatter = WeekdayFormatter()
        val dataSets: ArrayList<IBarDataSet> = ArrayList()
        // Adding set2 first puts set at index 1, which the show methods use for highlightValue.
        // With no set2, set is at index 0.
        set2?.let { dataSets.add(it) }
        dataSets.add(set)
        val data = BarData(dataSets)
        // Each bar takes a quarter of the one-unit gap between weekday positions.
        data.barWidth = 0.25f
        data.setDrawValues(false)
        (findCachedView(R.id.mBarChart) as BarChart).data = data
    }

    /**
     * Builds seven zero-height bars as a single set, so that set is dataset 0 and is highlighted
     * at highlightValue.
     */
    fun showEmptyData(specialStart: Float, specialEnd: Float, highlightValue: Int) {
        val values = ArrayList<BarEntry>()
        (1..7).forEach {
            values.add(BarEntry(it.toFloat(), 0f))
        }
        val set = StackedBarDataSet(values, "")

        set.drawIndicator = showBottomIndicator
        set.rangeMin = specialStart
        set.rangeMax = specialEnd
        set.selectedX = highlightValue.toFloat()
        val animation2 = findCachedView(R.id.mBarChart) as BarChart
        // Reserves a little space under zero so the flat bars still have room on the axis.
        animation2.axisLeft.spaceMin = 1f

        applyDataSets(set, null)

        // Clears any average line left by earlier data.
        setCharAverageLine(0f)
        (findCachedView(R.id.mBarChart) as BarChart).highlightValue(highlightValue.toFloat(), 0)
    }

    fun setChartMarker(marker: WorkoutMarkerView?) {
        chartMarker = marker
    }

    // Looks up a child view by id and caches the result.
    fun findCachedView(resId: Int): View?{
        if(viewCache == null){
            viewCache = hashMapOf()
        }
        // A missing view is stored as null and looked up again on the next call, so lookups made
        // before inflation do not block later ones.
        var view = viewCache!![resId]
        if(view == null){
            view = this@WorkoutChartView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Records the average, then redraws the line.
     */
    fun setCharAverageLine(avgEveryDay:Float) {
        this.averageValue = avgEveryDay
        (this.findCachedView(R.id.mBarChart) as BarChart).axisLeft.limitLines.clear()
        // A zero average means no line, so the cleared state remains.
        if (avgEveryDay == 0f) return

        (this.findCachedView(R.id.mBarChart) as BarChart).axisLeft.run {
            setDrawLimitLinesBehindData(true)
            val limitLine = LimitLine(avgEveryDay)
            limitLine.label = null
            // ARGB ints with an alpha of 0x80 or more are negative, so most opaque colours take
            // this branch. 0 (unset) or low-alpha colours fall back to the resource colour.
            if(averageLineColor < 0) {
                limitLine.lineColor = averageLineColor
            }else{
                limitLine.lineColor = ContextCompat.getColor(context, R.color.daily_chart_average_line_color)
            }
            limitLine.lineWidth = 0.5f
            // Dash and gap are each 5dp converted to pixels, so the pattern looks the same across
            // screen densities.
            limitLine.enableDashedLine(
                DensityUtils.dpToPx(context, 5f).toFloat(),
                DensityUtils.dpToPx(context, 5f).toFloat(),
                0f
            )
            addLimitLine(limitLine)
        }
    }

    // Maps a bar's x position (1..7) to its weekday label, wrapping out-of-range values.
    class WeekdayFormatter() : ValueFormatter() {
        /**
         * The expression leaves value unchanged apart from truncation, so bar position 3f gives
         * index 3.
         */
        override fun getFormattedValue(value: Float): String {
            var index = (value + 1 - 1).toInt()
            if ((index in 0..7).not()) {
                when {
                    index < 0 -> index = 7 - index
                    index > 7 -> index = index - 7
                }
            }
            // Positions 1 to 7 select weekDays entries 0 to 6.
            return WeekdayHelper.weekDays[index-1]
        }
    }
}
