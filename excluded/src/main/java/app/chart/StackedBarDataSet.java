package app.chart;

import android.graphics.Color;

import java.util.List;

import u7.j_2;

/**
 * Holds the selection, range and color fields that the bar renderer and the marker view read.
 */
public class StackedBarDataSet extends u7.d implements y7.a_2 {
    
    public StackedBarDataSet(List<u7.b_2> yVals, String label) {
        super(yVals, label);
        t = Color.rgb(0, 0, 0);
        validateEntries(yVals);
        countEntries(yVals);
        outOfRangeColor = Color.rgb(215, 215, 215);
        drawIndicator = true;
        // x values outside 0..7 (inclusive) are drawn in outOfRangeColor, and their shadow is
        // hidden.
        rangeMin = 0f;
        rangeMax = 7f;
        usesDefaultColor = true;
        selectedX = 0;
        isStacked = false;
        highlightFill = Color.rgb(255, 187, 115);
    }
    
    public StackedBarDataSet(List<u7.b_2> yVals, String label, boolean useToday) {
        super(yVals, label);
        t = Color.rgb(0, 0, 0);
        validateEntries(yVals);
        countEntries(yVals);
        outOfRangeColor = Color.rgb(215, 215, 215);
        drawIndicator = true;
        rangeMin = 0f;
        rangeMax = 7f;
        usesDefaultColor = true;
        selectedX = 0;
        isStacked = false;
        highlightFill = Color.rgb(255, 187, 115);
        // Replaces the false default set just above.
        isStacked = useToday;
    }

    /**
     * A null entry or one whose n is NaN is skipped entirely. It does not move q (the smallest n
     * seen) or p (the largest n seen) and does not reach p0.
     */
    @Override
    public void o0(j_2 entry) {
        u7.b_2 barEntry = (u7.b_2) entry;
        if (barEntry != null && !Float.isNaN(barEntry.n)) {
            if (barEntry.n < q) {
                q = barEntry.n;
            }
    
            if (barEntry.n > p) {
                p = barEntry.n;
            }
    
            p0(barEntry);
        }
    }
    
    /**
     * the maximum number of bars that are stacked upon each other
     */
    public int stackCount = 1;
    
    /**
     * the overall entry count
     */
    public int entryCount = 0;

    public int shadowColor = Color.rgb(215, 215, 215);

    public int highlightColor = Color.rgb(0, 0, 0);
    
    /**
     * array of labels used to describe the different values of the stacked bars
     */
    public String[] stackLabels = { "Stack" };
    

    public int visibleCount = 120;


    /**
     * Counts every list element, nulls included, so entryCount always equals yVals.size().
     */
    public final void countEntries(List<u7.b_2> yVals) {
        entryCount = 0;

        for (int i = 0; i < yVals.size(); i++) {

            u7.b_2 ent = (u7.b_2) yVals.get(i);

            entryCount++;
        }
    }
    
    public final void validateEntries(List<u7.b_2> entries) {
        for (int i = 0; i < entries.size(); i++) {

            u7.b_2 e = (u7.b_2) entries.get(i);
        }
    }
    
    @Override
    public int y() {
        return visibleCount;
    }

    /**
     * True only when stackCount is above 1.
     */
    @Override
    public boolean G() {
        return stackCount > 1;
    }
    
    @Override
    public String[] I() {
        return stackLabels;
    }

    @Override
    public int b() {
        return shadowColor;
    }
    
    @Override
    public int n() {
        return stackCount;
    }
    
    @Override
    public int p() {
        return highlightColor;
    }
    
    /**
     * if true, the selected bar is drawn with the default color {@code t}
     */
    public boolean usesDefaultColor;

    public boolean isStacked;

    /**
     * The color to set the histogram indicator to.
     */
    public int highlightFill;

    public float selectedX;

    public float rangeMin;

    public float rangeMax;
    /**
     * 关闭阴影时备用颜色，请参见“rangeMin”和“rangeMax”
     */
    public int outOfRangeColor;

    /**
     * whether the triangle indicator is drawn below the selected bar
     */
    public boolean drawIndicator;

    /**
     * Always zero, so the renderer's k stroke pass never runs for this class.
     */
    @Override
    public float B() {
        return 0.0F;
    }
}
