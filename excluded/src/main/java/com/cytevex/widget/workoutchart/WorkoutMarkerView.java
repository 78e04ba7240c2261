/*
 * Chart marker that shows the selected entry's value as text above the bar and, when drawn, rises
 * to whichever of the two data sets is higher at the selected x. refreshContent stores the entry
 * and sets text size, color and wording before the base class lays the marker out; draw later
 * reads that stored entry to pick the anchor point. Text color comes from markerColor when it is
 * negative as an int, as any color with its top alpha bit set is, otherwise from a color resource.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import com.cytevex.widget.chart.ColorRes;
import com.cytevex.widget.chart.IdRes;
import com.cytevex.widget.chart.LayoutRes;
import com.cytevex.widget.chart.WorkoutDataSet;

import common.util.DpUtils;

public class WorkoutMarkerView extends MarkerView {

    /**
     * Set in updateContent and read in draw, so draw depends on refreshContent having run first.
     */
    public Entry selectedEntry = null;
    /**
     * 0 means unset; updateContent uses the sign to choose between this color and the resource
     * color.
     */
    public int markerColor = 0;
    public boolean useDecimal = false;
    /**
     * Field initializers run after the super constructor has inflated the marker layout, so the
     * layout must contain tvContent for this lookup to succeed.
     */
    public final TextView contentView = (TextView) findViewById(IdRes.tvContent);

    public WorkoutMarkerView(Context context) {
        super(context, LayoutRes.workout_marker_view);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Content is updated before super.refreshContent so the base class measures and lays out
        // the new text.
        updateContent(entry, highlight);
        super.refreshContent(entry, highlight);
    }

    public void updateContent(Entry entry, Highlight highlight) {
        this.selectedEntry = entry;
        // Reads the flag from the data set at index 1, so the chart's data must hold a
        // WorkoutDataSet there; large text is 16sp, otherwise 14sp, both bold.
        if (((WorkoutDataSet) getChartView().getData().getDataSetByIndex(1)).largeMarkerText) {
            this.contentView.setTextSize(16.0f);
            this.contentView.setTypeface(Typeface.defaultFromStyle(1));
            int color = this.markerColor;
            // An ARGB int is negative when the top bit of its alpha is set, e.g. 0xFF7000 parsed
            // with full alpha; the default 0 falls through to the resource color.
            if (color < 0) {
                this.contentView.setTextColor(color);
            } else {
                this.contentView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.daily_chart_main_color));
            }
        } else {
            this.contentView.setTextSize(14.0f);
            this.contentView.setTypeface(Typeface.defaultFromStyle(1));
            int color = this.markerColor;
            if (color < 0) {
                this.contentView.setTextColor(color);
            } else {
                this.contentView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.daily_chart_main_color));
            }
        }
        float value = entry.getY();
        // E.g. 0 shows "0", 0.6 shows "<1", and 12.34 goes to formatDecimal with one digit when
        // useDecimal is set, else with none.
        String text = value == 0.0f ? "0" : value < 1.0f ? "<1" : DpUtils.formatDecimal(value, this.useDecimal ? 1 : 0);
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            TextView textView = this.contentView;
            StringBuilder builder = new StringBuilder("");
            builder.append(text);
            builder.append("");
            textView.setText(builder.toString());
        } else {
            TextView textView2 = this.contentView;
            StringBuilder builder2 = new StringBuilder("");
            builder2.append(text);
            builder2.append("");
            textView2.setText(builder2.toString());
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty label takes no space.
        if (TextUtils.isEmpty(this.contentView.getText())) {
            this.contentView.setVisibility(8);
        } else {
            this.contentView.setVisibility(0);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Centered horizontally, 5dp above the point
        return new MPPointF(-(((float) getWidth()) / 2.0f), -((float) getHeight()) - Utils.convertDpToPixel(5.0f));
    }

    public void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The horizontal position follows posX, but the vertical position comes from the chosen
        // entry's pixel on the left axis rather than from posY.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // save and restoreToCount undo the translation so later drawing on the same canvas is not
        // shifted.
        int save = canvas.save();
        Transformer transformer = ((BarChart) getChartView()).getTransformer(YAxis.AxisDependency.LEFT);
        Entry entry = ((WorkoutDataSet) getChartView().getData().getDataSetByIndex(0)).getEntryForXValue(this.selectedEntry.getX(), 0.0f);
        // Anchor the marker on the higher of the two entries at this x
        if (entry == null || !(entry.getY() > this.selectedEntry.getY())) {
            entry = this.selectedEntry;
        }
        MPPointD pixel = entry != null ? transformer.getPixelForValues(entry.getX(), entry.getY()) : MPPointD.getInstance(0.0d, 0.0d);
        canvas.translate(offset.x + posX, ((float) pixel.y) + offset.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Lets a subclass pass another marker layout, which must also contain tvContent.
     */
    public WorkoutMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public void setUseDecimal(boolean useDecimal) {
        this.useDecimal = useDecimal;
    }
}
