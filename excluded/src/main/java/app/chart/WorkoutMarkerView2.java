/*
 * Fills the chart marker's text view for the selected entry. It styles the text from the first
 * data set's usesDefaultColor flag and the inherited markerColor, reads a value for the entry from
 * that data set, turns it into a short label, and hides the view when the label is empty.
 */
package app.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import coach.leap.fitness.home.workout.training.R;

import u7.g_2;
import u7.j_2;

public class WorkoutMarkerView2 extends WorkoutMarkerView {
    
    public WorkoutMarkerView2(Context context) {
        super(context, R.layout.workout_marker_view);
    }

    @Override
    public void d(j_2 entry, w7.c_2 highlight) {
        selectedEntry = entry;
        // 设置对应数据

        StackedBarDataSet dataSet = (StackedBarDataSet) getChartView().getData().c(0);

        // The two branches differ only in text size, 14 against 16.
        if (!dataSet.usesDefaultColor) {
            contentView.setTextSize(14f);

            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Android colors are ARGB ints, so any color whose alpha byte is 0x80 or more is
            // negative and is used as is; zero or positive values fall back to the
            // daily_chart_main_color resource.
            if (markerColor < 0) {
                contentView.setTextColor(markerColor);
            } else {
                contentView.setTextColor(f0.a_2.b(getContext(), R.color.daily_chart_main_color));
            }


        } else {
            contentView.setTextSize(16f);

            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            if (markerColor < 0) {
                contentView.setTextColor(markerColor);
            } else {
                contentView.setTextColor(f0.a_2.b(getContext(), R.color.daily_chart_main_color));
            }
        }

        // The index is one less than the truncated entry.b(); for example, 3.0 reads position 2.
        float value = ((u7.b_2) dataSet.c0((int) entry.b() - 1)).n;

        // 判断entry
        String valueInfo = "";
        // Zero shows "0", and any other value below 1, negatives included, shows "<1"; for
        // example, 0.4 gives "<1". Larger values are formatted with one decimal when showDecimals
        // is set, otherwise with none.
        if (value == 0f) {
            valueInfo = "0";
        } else if (value < 1) {
            valueInfo = "<1";
        } else {
            valueInfo = com.google.gson.internal.e_2.A(value, showDecimals ? 1 : 0);
        }

        if (entry instanceof g_2) {
            g_2 canEntry = (g_2) entry;
            contentView.setText("" + valueInfo);
        } else {
            contentView.setText("" + valueInfo);
        }

        if (TextUtils.isEmpty(contentView.getText())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
        }

    }

}
