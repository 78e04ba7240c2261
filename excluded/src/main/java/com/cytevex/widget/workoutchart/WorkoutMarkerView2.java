/*
 * Marker variant that labels a selection with a value from the first data set instead of the
 * selected entry itself. It keeps the parent's fields, offset and drawing and overrides only the
 * text update. Size follows the first data set's flag, color follows markerColor as in the parent,
 * and the value comes from the first data set at the index just before the selected x.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import com.cytevex.widget.chart.ColorRes;
import com.cytevex.widget.chart.LayoutRes;
import com.cytevex.widget.chart.WorkoutDataSet;

import common.util.DpUtils;

public class WorkoutMarkerView2 extends WorkoutMarkerView {

    /**
     * Uses the same marker layout as the parent, so tvContent is found the same way.
     */
    public WorkoutMarkerView2(Context context) {
        super(context, LayoutRes.workout_marker_view);
    }

    @Override // com.cytevex.widget.workoutchart.WorkoutMarkerView
    public void updateContent(Entry entry, Highlight highlight) {
        this.selectedEntry = entry;
        // Both the size flag and the shown value come from the data set at index 0, whereas the
        // parent reads the flag from index 1.
        WorkoutDataSet workoutDataSet = (WorkoutDataSet) getChartView().getData().getDataSetByIndex(0);
        if (workoutDataSet.largeMarkerText) {
            this.contentView.setTextSize(16.0f);
            this.contentView.setTypeface(Typeface.defaultFromStyle(1));
            int color = this.markerColor;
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
        // The shown value is the entry one position before the selected x
        float value = ((BarEntry) workoutDataSet.getEntryForIndex(((int) entry.getX()) - 1)).getY();
        // Same wording rules as the parent: 0 gives "0", values below 1 give "<1", and larger ones
        // use formatDecimal with one or no decimals depending on useDecimal.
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
        if (TextUtils.isEmpty(this.contentView.getText())) {
            this.contentView.setVisibility(8);
        } else {
            this.contentView.setVisibility(0);
        }
    }
}
