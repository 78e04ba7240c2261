/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart: the y range runs from the left axis minimum (or the data minimum) to the data
 * maximum, the x range covers every bar; a tap selects the nearest bar of the top data set.
 */
public class BarChart extends Chart implements BarDataProvider {
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description mDescription = new Description();
    private BarChartRenderer mRenderer;
    private OnChartValueSelectedListener mSelectionListener;
    private IMarker mMarker;
    private Highlight[] mIndicesToHighlight = new Highlight[0];
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;
    private boolean mHighlightPerDrag = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public BarChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        // Stored but never read here; in MPAndroidChart it limits the visible x span and lets the
        // chart scroll.
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
        invalidate();
    }

    @Override
    public void setData(BarData data) {
        mIndicesToHighlight = new Highlight[0];
        super.setData(data);
        if (mRenderer != null) mRenderer.initBuffers();
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        // Always false here; MPAndroidChart returns the axis's own inverted setting.
        return false;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Selects the bar at x in the given data set and tells the listener; a bad index clears it. */
    public void highlightValue(float x, int dataSetIndex) {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        BarEntry e = set == null ? null : set.getEntryForXValue(x, Float.NaN);
        if (e == null) {
            mIndicesToHighlight = new Highlight[0];
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            Highlight h = new Highlight(e.getX(), e.getY(), dataSetIndex);
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    private void prepareTransformers() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), mExtraLeft, mExtraTop, mExtraRight, mExtraBottom);
        float half = mData.getBarWidth() / 2f;
        float xMin = mData.getXMin() - half;
        float xMax = mData.getXMax() + half;
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        // Limit lines raise the top and spaceMin sets a least height, which are this stub's rules;
        // MPAndroidChart pads the axis by top and bottom space percentages.
        float yMax = Math.max(mData.getYMax(), yMin + mAxisLeft.getSpaceMin());
        for (LimitLine line : mAxisLeft.getLimitLines()) yMax = Math.max(yMax, line.getLimit());
        mLeftTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMin, yMax - yMin);
        // The right axis shares the left range here; MPAndroidChart works out each axis from its
        // own data.
        mRightTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMin, yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0 || getWidth() == 0) return;
        prepareTransformers();
        // Limit lines always go under the bars and their label is never drawn here; MPAndroidChart
        // honours setDrawLimitLinesBehindData and draws the label.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            float y = (float) mLeftTransformer.getPixelForValues(0f, line.getLimit()).y;
            Path path = new Path();
            path.moveTo(mViewPortHandler.getContentRect().left, y);
            path.lineTo(mViewPortHandler.getContentRect().right, y);
            canvas.drawPath(path, mLimitLinePaint);
        }
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight.length > 0) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawValues(canvas);
        if (mMarker != null) {
            for (Highlight h : mIndicesToHighlight) {
                IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
                BarEntry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
                if (e == null) continue;
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
            }
        }
    }

    /** A tap selects the nearest bar of the topmost data set that can be highlighted. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift selects here; pinch, scale and drag highlight settings cause no zoom
        // or drag, unlike MPAndroidChart.
        if (mData == null || event.getAction() != MotionEvent.ACTION_UP) return true;
        prepareTransformers();
        float x = mLeftTransformer.valueX(event.getX());
        for (int i = mData.getDataSetCount() - 1; i >= 0; i--) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            if (set.isHighlightEnabled() && set.getEntryCount() > 0) {
                highlightValue(set.getEntryForXValue(x, Float.NaN).getX(), i);
                break;
            }
        }
        return true;
    }
}
