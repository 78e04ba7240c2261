/*
 * Draws a value label above a highlighted bar in a bar chart. refreshContent stores the touched
 * entry and formats its text before the base class lays the view out. draw later uses that stored
 * entry to pin the label to the higher of the touched entry and the data set 0 entry at the same
 * x. draw reads data set 0 and updateContent reads data set 1, each cast to StackedBarDataSet, so
 * the chart must hold at least two of them.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import coach.leap.fitness.home.workout.training.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

public class WorkoutMarkerView extends MarkerView {

    /**
     * Field initializers run after the superclass constructor has inflated the layout, so the
     * layout passed in must contain tvContent.
     */
    public final TextView contentView = (TextView) findViewById(R.id.tvContent);
    public Entry selectedEntry = null;
    public int markerColor = 0;
    public boolean showDecimals = false;

    public WorkoutMarkerView(Context context) {
        super(context, R.layout.workout_marker_view);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int save = canvas.save();
        Transformer trans = ((BarChart) getChartView()).getTransformer(YAxis.AxisDependency.LEFT);
        Entry yEntry = ((StackedBarDataSet) getChartView().getData().getDataSetByIndex(0)).getEntryForXValue(selectedEntry.getX(), 0f);
        // anchor the marker on the higher of the two bars at this x position
        if (!(yEntry.getY() > selectedEntry.getY()))
            yEntry = selectedEntry;
        MPPointD pos = yEntry != null ? trans.getPixelForValues(yEntry.getX(), yEntry.getY()) : MPPointD.getInstance(0, 0);
        // The horizontal position follows the touch point, while the vertical one comes from the
        // chosen entry's pixel y, so the label sits above the bar top rather than the finger.
        canvas.translate(posX + offset.x, (float) pos.y + offset.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        updateContent(e, highlight);
        super.refreshContent(e, highlight);
    }

    public void updateContent(Entry e, Highlight highlighter) {
        selectedEntry = e;
        StackedBarDataSet lineDataSet = (StackedBarDataSet) getChartView().getData().getDataSetByIndex(1);
        if (!lineDataSet.isStacked) {
            contentView.setTextSize(14);
            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Opaque color ints have the top bit set and are negative, so any color with alpha of
            // 0x80 or more is used; the default 0 falls back to the main chart color resource.
            if (markerColor < 0)
                contentView.setTextColor(markerColor);
            else
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
        } else {
            contentView.setTextSize(16);
            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (markerColor < 0)
                contentView.setTextColor(markerColor);
            else
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
        }

        String unit = "";
        float yValue = e.getY();
        // Zero shows as "0", and anything below 1, negatives included, shows as "<1"; larger
        // values go to e_2.A with 1 when showDecimals is set, otherwise 0.
        String text = yValue == 0 ? "0" : yValue < 1 ? "<1" : com.google.gson.internal.e_2.A(yValue, showDecimals ? 1 : 0);


        if (e instanceof BarEntry) {
            BarEntry typedEntry = ((BarEntry) e);
            contentView.setText(text + unit);
        } else {
            contentView.setText(text + unit);
        }
        if (TextUtils.isEmpty(contentView.getText())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MPPointF getOffset() {
        // Centres the label horizontally and lifts it by its own height plus 5 dp; an 80 by 40 px
        // view at 2x density gives (-40, -50).
        return new MPPointF(-(getWidth() / 2.f), -getHeight() - Utils.convertDpToPixel(5f));
    }

    public void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
    }

    public WorkoutMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

}
