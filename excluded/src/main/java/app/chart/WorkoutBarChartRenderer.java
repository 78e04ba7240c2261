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

import d8.g_2;

import java.util.List;
import java.util.Objects;

import u7.j_2;

/**
 * Draws rounded bars, their shadows, value labels and a selection marker, using the selection and
 * range fields of StackedBarDataSet. Every data set must be a StackedBarDataSet, or the casts
 * throw ClassCastException.
 */
public class WorkoutBarChartRenderer extends c8.b_2 {
    public WorkoutBarChartRenderer(Context context, x7.a_2 chart, q7.a_2 animator, g_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.context = context;
    }

    public WorkoutBarChartRenderer(Context context, x7.a_2 chart, q7.a_2 animator, g_2 viewPortHandler, boolean useHighlight) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.useHighlight = useHighlight;
    }

    public Context context;


    // 矩形
    public RectF barRect = new RectF();

    public float selectedX = 0.0f;

    /**
     * Used as the label text color only when it is below zero, which means a color int with alpha
     * of at least 128 (for example 0xFF000000). The TRANSPARENT default falls back to the resource
     * color.
     */
    public int highlightIndex = Color.TRANSPARENT;

    /**
     * Uses the same rule as highlightIndex: it is applied only when it is negative, otherwise the
     * selected-text resource color is used.
     */
    public int selectedColor = Color.TRANSPARENT;

    /**
     * When true, selection means the data set's selectedX. When false, it means this renderer's
     * selectedX, and only within rangeMin..rangeMax.
     */
    public boolean useHighlight = true;

    @Override
    public void g(Canvas canvas, w7.c_2[] highlights) {
        u7.a_2 barData = g.getBarData();

        for (w7.c_2 highlight : highlights) {

            StackedBarDataSet set = (StackedBarDataSet) barData.c(highlight.f);

            if (set == null || !set.e) {
                continue;
            }

            u7.b_2 e = (u7.b_2) set.r(highlight.a, highlight.b);

            if (!k(e, set)) {
                continue;
            }

            d8.e_2 trans = g.d(set.d);

            int color = set.t;

            float top = e.n;

            // Stored on the renderer. h compares bars against it when useHighlight is false.
            selectedX = e.p;

            if (useHighlight) {
                if (set.selectedX == selectedX) {
                    color = set.t;
                } else {
                    color = set.W();
                }
            }

            // An entry outside rangeMin..rangeMax gets color 0, so its overlay is fully
            // transparent.
            if (selectedX < set.rangeMin || selectedX > set.rangeMax) {
                color = 0;
            }
            d.setColor(color);

            float x = e.p;

            o(x, top, 0.0f, barData.j / 2f, trans);

            // 画包裹 返回至Bar Highlight
            RectF bounds = h;
            float top1 = bounds.top;
            float centerX = bounds.centerX();

            // Writes the top centre of the highlighted rectangle back into the highlight.
            highlight.i = centerX;
            highlight.j = top1;

            float radius = h.width() / 2f;
            Path path = new Path();
            // The first four radii round only the top-left and top-right corners. A radius of half
            // the width gives a semicircular top.
            path.addRoundRect(h, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);

            // The overlay is drawn only when the rectangle is taller than wide, so the semicircle
            // fits. Shorter bars get no overlay.
            if (h.height() > h.width()) {
                canvas.drawPath(path, d);
            }
        }
    }

    @Override
    public void h(Canvas canvas) {

        List<y7.a_2> dataSets = g.getBarData().i;

        float spanOffset = d8.f_2.d(22f);

        for (int i = 0; i < g.getBarData().d(); i++) {

            StackedBarDataSet dataSet = (StackedBarDataSet) dataSets.get(i);

            d(dataSet);

            float spanX = d8.f_2.a(e, "S") + spanOffset;

            r7.a_2 buffer = this.i[i];

            // The buffer holds four floats per bar (left, top, right, bottom), so entry index =
            // pos / 4. For example, pos 8 is entry 2.
            for (int pos = 0; pos < buffer.b.length * 1.0f; pos += 4) {
                float left = buffer.b[pos];
                float right = buffer.b[pos + 2];
                float top = buffer.b[pos + 1];
                float bottom = buffer.b[pos + 3];

                float x = (left + right) / 2f;
                // Failing g ends the whole loop for this data set. Failing the checks below skips
                // only this bar.
                if (!((g_2) a).g(x)) {
                    break;
                }

                if (!((g_2) a).j(top) || !((g_2) a).f(x)) {
                    continue;
                }

                u7.b_2 measurement = (u7.b_2) dataSet.c0(pos / 4);

                float xValue = measurement.p;

                e.setTextAlign(Paint.Align.CENTER);
                Typeface typeface = g0.e_2.a(context, R.font.lato_regular);
                e.setTypeface(typeface);
                e.setTextSize(d8.f_2.d(13f));

                String valueStr = dataSet.T().b(xValue);


                float[] periVal = new float[]{
                        buffer.b[pos],
                        buffer.b[pos + 1],
                        buffer.b[pos + 2],
                        buffer.b[pos + 3]
                };

                RectF fullBarRect = new RectF(periVal[0], periVal[1], periVal[2], periVal[3]);

                float radius = fullBarRect.width() / 2f;

                Path mainPath = null;
                Path shadowPath = null;
                // A zero-height bar gets only a fully rounded pseudo cap below its bottom.
                // shadowPath stays null, so no shadow is drawn and the stacked branch draws
                // nothing.
                if (fullBarRect.height() > 0) {
                    mainPath = new Path();
                    shadowPath = new Path();

                    // For a tall bar, the cap runs from one pixel above the bottom to bottom +
                    // width, with rounded bottom corners. The shadow cap starts exactly at the
                    // bottom.
                    if (fullBarRect.height() > fullBarRect.width()) {
                        // 竖向柱形
                        RectF mainRect = new RectF(fullBarRect.left, fullBarRect.bottom - 1, fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                        RectF shadowRect = new RectF(fullBarRect.left, fullBarRect.bottom, fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

                        mainPath.addRoundRect(mainRect, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);

                        shadowPath.addRoundRect(shadowRect, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);
                    } else {
                        // 横向柱形
                        RectF mainRect = new RectF(fullBarRect.left, fullBarRect.bottom - fullBarRect.height(), fullBarRect.right, fullBarRect.bottom + fullBarRect.width());
                        // bottom - height equals top, so this rectangle covers the whole short bar
                        // plus a width-high extension, with all corners rounded.
                        RectF shadowRect = new RectF(fullBarRect.left, fullBarRect.bottom - fullBarRect.height(), fullBarRect.right, fullBarRect.bottom + fullBarRect.width());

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
                    // matches the x stored by g.
                    isSelect = xValue >= dataSet.rangeMin && xValue <= dataSet.rangeMax && xValue == selectedX;
                }

                if (isSelect) {
                    e.setFakeBoldText(true);

                    if (selectedColor < Color.TRANSPARENT) {
                        e.setColor(selectedColor);
                    } else {
                        e.setColor(f0.a_2.b(context, R.color.daily_chart_week_select_text_color));
                    }

                    j.setColor(dataSet.shadowColor);
                    c.setColor(dataSet.usesDefaultColor ? dataSet.t : dataSet.W());

                    if (dataSet.drawIndicator) {
                        int arrowX = (int) x;
                        // The label and the arrow share this y, which is half a label span plus
                        // the cap height below the bar. With triangle size s, the apex is at y + s
                        // and the base of width 2s is at y + 2s.
                        int arrowY = (int) (bottom + (0.5f * spanX) + fullBarRect.width());

                        int triangleSize = (int) d8.f_2.d(5f);
                        int arrowColor = dataSet.highlightFill;


                        Paint trianglePaint = new Paint();
                        trianglePaint.setStrokeWidth(4);
                        trianglePaint.setColor(arrowColor);
                        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        trianglePaint.setAntiAlias(true);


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
                    // Bars outside rangeMin..rangeMax get outOfRangeColor and a transparent
                    // shadow.
                    if (!(xValue >= dataSet.rangeMin && xValue <= dataSet.rangeMax)) {
                        c.setColor(dataSet.outOfRangeColor);

                        j.setColor(Color.TRANSPARENT);
                    } else {
                        c.setColor(dataSet.W());

                        j.setColor(dataSet.shadowColor);
                    }

                    e.setFakeBoldText(false);

                    if (highlightIndex < Color.TRANSPARENT) {
                        e.setColor(highlightIndex);
                    } else {
                        e.setColor(f0.a_2.b(context, R.color.daily_chart_week_text_color));
                    }

                }

                // 绘制Shadow

                if (g.b() && shadowPath != null) {
                    canvas.drawPath(shadowPath, j);
                }

                // 绘制Bar
                if (!dataSet.isStacked) {
                    canvas.drawPath(mainPath, c);

                    canvas.drawText(valueStr, x, (bottom + (0.5f * spanX) + fullBarRect.width()), e);

                } else {
                    if (fullBarRect.height() > 0) {
                        if (shadowPath != null) {
                            float time = measurement.p;
                            u7.b_2 entryOriginal = (u7.b_2) ((y7.a_2) dataSets.get(1)).r(time, 0.0f);
                            if (entryOriginal.n < measurement.n) {
                                canvas.drawPath(shadowPath, c);
                            }
                        }
                    }


                }

            }

        }
    }

    /**
     * First draws a full-height shadow column per entry, then the bars themselves, with rounded
     * tops.
     */
    @Override
    public void m(Canvas canvas, y7.a_2 dataSet, int index) {

        n = -1.0f;

        d8.e_2 trans = g.d(dataSet.Q());

        StackedBarDataSet set = ((StackedBarDataSet) dataSet);
        k.setColor(dataSet.p());
        k.setStrokeWidth(d8.f_2.d(dataSet.B()));
        j.setColor(dataSet.b());
        // The k stroke pass runs only when B() is positive.
        int shouldReverseColor = dataSet.B() > 0.0f ? 1 : 0;
        Objects.requireNonNull(this.b);
        Objects.requireNonNull(this.b);


        if (g.b()) {
            float max = g.getBarData().j / 2.0f;
            // ceil of an int changes nothing, so count equals U().
            int count = Math.min((int) Math.ceil(dataSet.U() * 1.0f), dataSet.U());
            for (int entryIndex = 0; entryIndex < count; entryIndex++) {
                float val = ((u7.b_2) dataSet.c0(entryIndex)).p;
                if (val < set.rangeMin || val > set.rangeMax) {
                    // 绘制shadow
                    j.setColor(Color.TRANSPARENT);
                } else {
                    // 绘制shadow
                    j.setColor(dataSet.b());
                }

                // The column spans half of barData.j on each side of the entry's x, before
                // transformation.
                barRect.left = val - max;
                barRect.right = val + max;

                trans.i(barRect);
                if (!((g_2) a).f(barRect.right)) continue;

                if (!((g_2) a).g(barRect.left)) break;

                barRect.top = ((g_2) a).b.top;
                barRect.bottom = ((g_2) a).b.bottom;

                float radius = barRect.width() / 2f;
                Path path = new Path();

                path.addRoundRect(barRect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
                // 绘制shadow
                canvas.drawPath(path, j);
            }
        }

        r7.a_2 buffer = this.i[index];

        buffer.c = 1.0f;
        buffer.d = 1.0f;
        buffer.f = g.a(dataSet.Q());
        buffer.g = g.getBarData().j;
        buffer.b(dataSet);

        trans.f(buffer.b);

        // With a single color, each bar's color follows selection and range. Otherwise each bar
        // takes m0 at its own index.
        boolean singleColor = dataSet.m().size() == 1;

        int pos = 0;
        while (pos < buffer.b.length) {

            if (!((g_2) a).f(buffer.b[pos + 2])) {
                pos += 4;
                continue;
            }

            if (!((g_2) a).g(buffer.b[pos])) {
                break;
            }

            if (singleColor) {
                int range = pos / 4;
                j_2 stackValue = (u7.b_2) set.c0(range);

                int highlightColor = dataSet.W();

                if (useHighlight) {
                    highlightColor = (set.selectedX == stackValue.p) ? dataSet.L() : dataSet.W();
                }

                if (stackValue.p < set.rangeMin || stackValue.p > set.rangeMax) {
                    highlightColor = set.outOfRangeColor;
                }
                c.setColor(highlightColor);
            }

            int index2 = pos / 4;
            if (!singleColor) {
                c.setColor(dataSet.m0(index2));
            }
            if (dataSet.M() != null) {
                Paint paint = c;
                float f = buffer.b[pos];
                float f2 = buffer.b[pos + 3];
                float f3 = buffer.b[pos];
                float f4 = buffer.b[pos + 1];
                Objects.requireNonNull(dataSet.M());
                Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                paint.setShader(new LinearGradient(f, f2, f3, f4, 0, 0, tileMode));
            }
            if (dataSet.z() != null) {
                Paint paint2 = c;
                float f5 = buffer.b[pos];
                float f6 = buffer.b[pos + 3];
                float f7 = buffer.b[pos];
                float f8 = buffer.b[pos + 1];
                Objects.requireNonNull(dataSet.f0(index2));
                Objects.requireNonNull(dataSet.f0(index2));
                Shader.TileMode tileMode2 = Shader.TileMode.MIRROR;
                paint2.setShader(new LinearGradient(f5, f6, f7, f8, 0, 0, tileMode2));
            }

            float[] periVal = new float[]{
                    buffer.b[pos],
                    buffer.b[pos + 1],
                    buffer.b[pos + 2],
                    buffer.b[pos + 3]
            };

            RectF rectF2 = new RectF(periVal[0], periVal[1], periVal[2], periVal[3]);
            float width = rectF2.width() / 2.0f;

            Path path2 = new Path();

            path2.addRoundRect(rectF2, new float[]{width, width, width, width, 0, 0, 0, 0}, Path.Direction.CW);

            // The fill is drawn only for bars taller than wide. The k stroke does not depend on
            // height.
            if (rectF2.height() > rectF2.width()) {
                canvas.drawPath(path2, c);
            }

            if (shouldReverseColor != 0) {
                canvas.drawPath(path2, k);
            }
            pos += 4;
        }

    }

    @Override
    public void n(Canvas canvas, String value, float xPos, float yPos, int color) {
        e.setColor(color);
        canvas.drawText(value, xPos, yPos, e);
    }
}
