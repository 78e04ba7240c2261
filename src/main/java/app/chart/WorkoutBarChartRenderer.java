/*
 * Draws a bar chart whose bars have rounded tops, optional full-height shadow columns, a rounded
 * cap below each baseline with a label under it, and a triangle under the selected bar.
 * drawDataSet fills mBarBuffers with pixel rectangles, four floats per bar, and drawValues reads
 * the same buffers to place caps and labels, so it depends on drawDataSet having run for the
 * current data. Bar and label colors come from StackedBarDataSet's selectedX, rangeMin, rangeMax
 * and color fields. drawHighlighted stores the highlighted x in selectedX, which drawValues uses
 * for selection when useHighlight is false. Every data set is cast to StackedBarDataSet.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import coach.leap.fitness.home.workout.training.R;

import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class WorkoutBarChartRenderer extends BarChartRenderer {
    /**
     * Leaves useHighlight at its default of true.
     */
    public WorkoutBarChartRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.context = context;
    }

    public WorkoutBarChartRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, boolean useHighlight) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.useHighlight = useHighlight;
    }

    /**
     * Used to load the label font and the label color resources in drawValues.
     */
    public Context context;


    // 矩形
    public RectF barRect = new RectF();

    /**
     * Until a highlight is drawn this is 0, so with useHighlight false a bar at x 0 inside the
     * range counts as selected.
     */
    public float selectedX = 0.0f;

    /**
     * Text color for unselected labels when negative, that is, an ARGB color with alpha 0x80 or
     * more. The default TRANSPARENT (0) falls back to daily_chart_week_text_color.
     */
    public int highlightIndex = Color.TRANSPARENT;

    /**
     * Same rule for selected labels, falling back to daily_chart_week_select_text_color.
     */
    public int selectedColor = Color.TRANSPARENT;

    /**
     * When true, selection follows each data set's selectedX. When false, it follows this
     * renderer's selectedX, limited to the data set's range.
     */
    public boolean useHighlight = true;

    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        BarData barData = mChart.getBarData();

        for (Highlight highlight : highlights) {

            // A data set that is not a StackedBarDataSet throws ClassCastException here.
            StackedBarDataSet set = (StackedBarDataSet) barData.getDataSetByIndex(highlight.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            BarEntry e = (BarEntry) set.getEntryForXValue(highlight.getX(), highlight.getY());

            // Skips entries that lie outside the data set's currently visible x range.
            if (!isInBoundsX(e, set)) {
                continue;
            }

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            // Starts as the highlight color. With useHighlight it switches to the base color
            // unless the data set's selectedX equals the entry's x.
            int color = set.getHighLightColor();

            float top = e.getY();

            // Stored on the renderer. drawValues compares bars against it when useHighlight is false.
            selectedX = e.getX();

            if (useHighlight) {
                if (set.selectedX == selectedX) {
                    color = set.getHighLightColor();
                } else {
                    color = set.getColor();
                }
            }

            // Outside rangeMin..rangeMax the paint gets color 0, which is fully transparent, so
            // the highlight is invisible; for example, x 9 with the range 0 to 7.
            if (selectedX < set.rangeMin || selectedX > set.rangeMax) {
                color = 0;
            }
            mHighlightPaint.setColor(color);

            float x = e.getX();

            // Fills mBarRect with the entry's column in pixels, from its y down to zero and half
            // the bar width on either side of x.
            prepareBarHighlight(x, top, 0.0f, barData.getBarWidth() / 2f, trans);

            // 画包裹 返回至Bar Highlight
            RectF bounds = mBarRect;
            float top1 = bounds.top;
            float centerX = bounds.centerX();

            // Records the column's top-center on the highlight as its draw position.
            highlight.setDraw(centerX, top1);

            float radius = mBarRect.width() / 2f;
            Path path = new Path();
            // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top is
            // rounded. With a width of 20 px the radius is 10 and the top is a half circle.
            path.addRoundRect(mBarRect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);

            // Drawn only when the rectangle is taller than wide; for example, height 15 px and
            // width 20 px draws nothing.
            if (mBarRect.height() > mBarRect.width()) {
                canvas.drawPath(path, mHighlightPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {

        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

        // The label baseline sits at bottom + spanX / 2 + bar width, so the gap below each bar is
        // half of the text height of "S" plus 22 dp.
        float spanOffset = Utils.convertDpToPixel(22f);

        for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {

            StackedBarDataSet dataSet = (StackedBarDataSet) dataSets.get(i);

            applyValueTextStyle(dataSet);

            float spanX = Utils.calcTextHeight(mValuePaint, "S") + spanOffset;

            BarBuffer buffer = mBarBuffers[i];

            // Each bar takes four floats (left, top, right, bottom), so pos / 4 is the entry
            // index. This relies on one rectangle per entry, in entry order.
            for (int pos = 0; pos < buffer.buffer.length * 1.0f; pos += 4) {
                float left = buffer.buffer[pos];
                float right = buffer.buffer[pos + 2];
                float top = buffer.buffer[pos + 1];
                float bottom = buffer.buffer[pos + 3];

                float x = (left + right) / 2f;
                // Failing isInBoundsRight ends the whole loop for this data set. Failing the checks below skips
                // only this bar.
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }

                if (!mViewPortHandler.isInBoundsY(top) || !mViewPortHandler.isInBoundsLeft(x)) {
                    continue;
                }

                BarEntry measurement = (BarEntry) dataSet.getEntryForIndex(pos / 4);

                float xValue = measurement.getX();

                mValuePaint.setTextAlign(Paint.Align.CENTER);
                Typeface typeface = ResourcesCompat.getFont(context, R.font.lato_regular);
                mValuePaint.setTypeface(typeface);
                mValuePaint.setTextSize(Utils.convertDpToPixel(13f));

                // The label is the formatted x value of the entry, not its y.
                String valueStr = dataSet.getValueFormatter().getFormattedValue(xValue);


                float[] periVal = new float[]{
                        buffer.buffer[pos],
                        buffer.buffer[pos + 1],
                        buffer.buffer[pos + 2],
                        buffer.buffer[pos + 3]
                };

                RectF fullBarRect = new RectF(periVal[0], periVal[1], periVal[2], periVal[3]);

                float radius = fullBarRect.width() / 2f;

                Path mainPath = null;
                Path shadowPath = null;
                // A bar with height gets a cap path below its bottom edge and a shadow path. A bar
                // without height gets only a round dot; for example, width 20 px and bottom 300
                // gives a circle from 300 to 320.
                if (fullBarRect.height() > 0) {
                    mainPath = new Path();
                    shadowPath = new Path();

                    // A tall bar's cap starts 1 px above the bottom, overlapping the bar, extends
                    // one bar width below it, and is rounded only at its lower corners.
                    if (fullBarRect.height() > fullBarRect.width()) {
                        // 竖向柱形
                        RectF mainRect = new RectF(fullBarRect.left, fullBarRect.bottom - 1, fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                        RectF shadowRect = new RectF(fullBarRect.left, fullBarRect.bottom, fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                        mainPath.addRoundRect(mainRect, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);

                        shadowPath.addRoundRect(shadowRect, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);
                    } else {
                        // 横向柱形
                        RectF mainRect = new RectF(fullBarRect.left, fullBarRect.bottom - fullBarRect.height(), fullBarRect.right, fullBarRect.bottom + fullBarRect.width());
                        RectF shadowRect = new RectF(fullBarRect.left, fullBarRect.bottom - fullBarRect.height(), fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                        // A short bar gets a single shape from its top to one bar width below its
                        // bottom, rounded on all four corners.
                        mainPath.addRoundRect(mainRect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
                        shadowPath.addRoundRect(shadowRect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
                    }
                } else {
                    RectF pseudoRect = new RectF(fullBarRect.left, fullBarRect.bottom, fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                    mainPath = new Path();
                    mainPath.addRoundRect(pseudoRect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
                }

                boolean isSelect;

                // 选中
                if (useHighlight) {
                    isSelect = (xValue == dataSet.selectedX);
                } else {
                    // Without useHighlight, a bar is selected only if it lies within range and
                    // matches the x stored by drawHighlighted.
                    isSelect = xValue >= dataSet.rangeMin && xValue <= dataSet.rangeMax && xValue == selectedX;
                }

                if (isSelect) {
                    mValuePaint.setFakeBoldText(true);

                    if (selectedColor < Color.TRANSPARENT) {
                        mValuePaint.setColor(selectedColor);
                    } else {
                        mValuePaint.setColor(ContextCompat.getColor(context, R.color.daily_chart_week_select_text_color));
                    }

                    mShadowPaint.setColor(dataSet.shadowColor);
                    // The selected bar's paint uses the highlight color only when usesDefaultColor
                    // is set.
                    mRenderPaint.setColor(dataSet.usesDefaultColor ? dataSet.getHighLightColor() : dataSet.getColor());

                    if (dataSet.drawIndicator) {
                        int arrowX = (int) x;
                        // Same y as the label baseline; the triangle hangs below it.
                        int arrowY = (int) (bottom + (0.5f * spanX) + fullBarRect.width());

                        int triangleSize = (int) Utils.convertDpToPixel(5f);
                        int arrowColor = dataSet.highlightFill;


                        Paint trianglePaint = new Paint();
                        trianglePaint.setStrokeWidth(4);
                        trianglePaint.setColor(arrowColor);
                        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        trianglePaint.setAntiAlias(true);


                        // The apex sits one size below the baseline and the base two sizes below
                        // and two sizes wide, so the triangle points up; at 5 dp it is 10 dp
                        // across.
                        Point point1 = new Point(arrowX, arrowY + triangleSize);
                        Point point2 = new Point(arrowX - triangleSize, arrowY + (2 * triangleSize));
                        Point point3 = new Point(arrowX + triangleSize, arrowY + (2 * triangleSize));

                        Path triagleMark = new Path();
                        triagleMark.setFillType(Path.FillType.EVEN_ODD);
                        triagleMark.moveTo(point1.x, point1.y);
                        triagleMark.lineTo(point2.x, point2.y);
                        triagleMark.lineTo(point3.x, point3.y);
                        triagleMark.lineTo(point1.x, point1.y);
                        triagleMark.close();

                        canvas.drawPath(triagleMark, trianglePaint);
                    }
                } else {
                    // Unselected bars outside the range take outOfRangeColor and a transparent
                    // shadow.
                    if (!(xValue >= dataSet.rangeMin && xValue <= dataSet.rangeMax)) {
                        mRenderPaint.setColor(dataSet.outOfRangeColor);

                        mShadowPaint.setColor(Color.TRANSPARENT);
                    } else {
                        mRenderPaint.setColor(dataSet.getColor());

                        mShadowPaint.setColor(dataSet.shadowColor);
                    }

                    mValuePaint.setFakeBoldText(false);

                    if (highlightIndex < Color.TRANSPARENT) {
                        mValuePaint.setColor(highlightIndex);
                    } else {
                        mValuePaint.setColor(ContextCompat.getColor(context, R.color.daily_chart_week_text_color));
                    }

                }

                // 绘制Shadow

                if (mChart.isDrawBarShadowEnabled() && shadowPath != null) {
                    canvas.drawPath(shadowPath, mShadowPaint);
                }

                // 绘制Bar
                if (!dataSet.isStacked) {
                    // Reached when the isStacked field, set from the constructor flag, is false;
                    // the isStacked() method tests stackCount instead. Non-stacked sets draw the
                    // cap and the label.
                    canvas.drawPath(mainPath, mRenderPaint);

                    canvas.drawText(valueStr, x, (bottom + (0.5f * spanX) + fullBarRect.width()), mValuePaint);

                } else {
                    // Stacked sets draw neither cap nor label. Their cap-shaped shadow path is
                    // filled with the bar paint only where this entry's y exceeds that of the
                    // nearest entry at the same x in the data set at index 1, so a second data set
                    // is required.
                    if (fullBarRect.height() > 0) {
                        if (shadowPath != null) {
                            float time = measurement.getX();
                            BarEntry entryOriginal = (BarEntry) dataSets.get(1).getEntryForXValue(time, 0.0f);
                            if (entryOriginal.getY() < measurement.getY()) {
                                canvas.drawPath(shadowPath, mRenderPaint);
                            }
                        }
                    }


                }

            }

        }
    }

    @Override
    public void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        StackedBarDataSet set = ((StackedBarDataSet) dataSet);
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        // The border stroke pass runs only when getBarBorderWidth() is positive.
        int shouldReverseColor = dataSet.getBarBorderWidth() > 0.0f ? 1 : 0;
        Objects.requireNonNull(this.mAnimator);
        Objects.requireNonNull(this.mAnimator);


        if (mChart.isDrawBarShadowEnabled()) {
            // Half the bar width in value units, applied on each side of the entry's x.
            float max = mChart.getBarData().getBarWidth() / 2.0f;
            // ceil of an int changes nothing, so count equals getEntryCount().
            int count = Math.min((int) Math.ceil(dataSet.getEntryCount() * 1.0f), dataSet.getEntryCount());
            for (int entryIndex = 0; entryIndex < count; entryIndex++) {
                float val = ((BarEntry) dataSet.getEntryForIndex(entryIndex)).getX();
                // Shadow columns outside the range are painted transparent.
                if (val < set.rangeMin || val > set.rangeMax) {
                    // 绘制shadow
                    mShadowPaint.setColor(Color.TRANSPARENT);
                } else {
                    // 绘制shadow
                    mShadowPaint.setColor(dataSet.getBarShadowColor());
                }

                // The column spans half of the bar width on each side of the entry's x, before
                // transformation.
                barRect.left = val - max;
                barRect.right = val + max;

                trans.rectValueToPixel(barRect);
                // Skipping columns left of the view and stopping at the first one right of it
                // relies on entries being sorted by x.
                if (!mViewPortHandler.isInBoundsLeft(barRect.right)) continue;

                if (!mViewPortHandler.isInBoundsRight(barRect.left)) break;

                // After conversion, top and bottom are replaced by the content area bounds, so
                // each column fills the chart's full height whatever the value.
                barRect.top = mViewPortHandler.getContentRect().top;
                barRect.bottom = mViewPortHandler.getContentRect().bottom;

                float radius = barRect.width() / 2f;
                Path path = new Path();

                path.addRoundRect(barRect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
                // 绘制shadow
                canvas.drawPath(path, mShadowPaint);
            }
        }

        BarBuffer buffer = mBarBuffers[index];

        // Phases fixed at 1 draw the bars at full size, independent of the animator.
        buffer.setPhases(1.0f, 1.0f);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        // Converts the buffer to pixels in place; drawValues later reads these same values.
        trans.pointValuesToPixel(buffer.buffer);

        // With a single color, each bar's color follows selection and range. Otherwise each bar
        // takes getColor at its own index.
        boolean singleColor = dataSet.getColors().size() == 1;

        int pos = 0;
        while (pos < buffer.buffer.length) {

            // Relies on the same x order as the shadow loop: bars whose right edge is left of the
            // view are skipped, and the first bar starting right of it ends the loop.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[pos + 2])) {
                pos += 4;
                continue;
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[pos])) {
                break;
            }

            if (singleColor) {
                int range = pos / 4;
                Entry stackValue = set.getEntryForIndex(range);

                int highlightColor = dataSet.getColor();

                // For example, with selectedX 3 the bar at x 3 gets the highlight color and x 2
                // the base color, while x 9 with rangeMax 7 gets outOfRangeColor whatever the
                // selection.
                if (useHighlight) {
                    highlightColor = (set.selectedX == stackValue.getX()) ? dataSet.getHighLightColor() : dataSet.getColor();
                }

                if (stackValue.getX() < set.rangeMin || stackValue.getX() > set.rangeMax) {
                    highlightColor = set.outOfRangeColor;
                }
                mRenderPaint.setColor(highlightColor);
            }

            int index2 = pos / 4;
            if (!singleColor) {
                mRenderPaint.setColor(dataSet.getColor(index2));
            }
            // The gradient runs vertically from the bar's bottom to its top along its left edge,
            // mirrored beyond that span.
            if (dataSet.getGradientColor() != null) {
                Paint paint = mRenderPaint;
                float f = buffer.buffer[pos];
                float f2 = buffer.buffer[pos + 3];
                float f3 = buffer.buffer[pos];
                float f4 = buffer.buffer[pos + 1];
                Objects.requireNonNull(dataSet.getGradientColor());
                Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                paint.setShader(new LinearGradient(f, f2, f3, f4, dataSet.getGradientColor().getStartColor(), dataSet.getGradientColor().getEndColor(), tileMode));
            }
            // Set after the single gradient, so a per-index gradient replaces it when both exist.
            if (dataSet.getGradientColors() != null) {
                Paint paint2 = mRenderPaint;
                float f5 = buffer.buffer[pos];
                float f6 = buffer.buffer[pos + 3];
                float f7 = buffer.buffer[pos];
                float f8 = buffer.buffer[pos + 1];
                Objects.requireNonNull(dataSet.getGradientColor(index2));
                Objects.requireNonNull(dataSet.getGradientColor(index2));
                Shader.TileMode tileMode2 = Shader.TileMode.MIRROR;
                paint2.setShader(new LinearGradient(f5, f6, f7, f8, dataSet.getGradientColor(index2).getStartColor(), dataSet.getGradientColor(index2).getEndColor(), tileMode2));
            }

            float[] periVal = new float[]{
                    buffer.buffer[pos],
                    buffer.buffer[pos + 1],
                    buffer.buffer[pos + 2],
                    buffer.buffer[pos + 3]
            };

            RectF rectF2 = new RectF(periVal[0], periVal[1], periVal[2], periVal[3]);
            float width = rectF2.width() / 2.0f;

            Path path2 = new Path();

            // The top corners are rounded with a radius of half the width; the bottom corners stay
            // square.
            path2.addRoundRect(rectF2, new float[]{width, width, width, width, 0, 0, 0, 0}, Path.Direction.CW);

            // The fill is drawn only for bars taller than wide. The border stroke does not depend on
            // height.
            if (rectF2.height() > rectF2.width()) {
                canvas.drawPath(path2, mRenderPaint);
            }

            if (shouldReverseColor != 0) {
                canvas.drawPath(path2, mBarBorderPaint);
            }
            pos += 4;
        }

    }

    @Override
    public void drawValue(Canvas canvas, String value, float xPos, float yPos, int color) {
        // Only the color changes here; typeface, size and alignment are whatever the paint last
        // held.
        mValuePaint.setColor(color);
        canvas.drawText(value, xPos, yPos, mValuePaint);
    }
}
