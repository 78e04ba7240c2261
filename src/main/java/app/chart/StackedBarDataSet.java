package app.chart;

import android.graphics.Color;

import java.util.List;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Holds the selection, range and color fields that the bar renderer and the marker view read.
 */
public class StackedBarDataSet extends BarDataSet implements IBarDataSet {
    
    public StackedBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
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
    
    public StackedBarDataSet(List<BarEntry> yVals, String label, boolean useToday) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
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
     * A null entry or one whose y is NaN is skipped entirely. It does not move mYMin or mYMax
     * and does not reach calcMinMaxX.
     */
    @Override
    protected void calcMinMax(BarEntry entry) {
        BarEntry barEntry = (BarEntry) entry;
        if (barEntry != null && !Float.isNaN(barEntry.getY())) {
            if (barEntry.getY() < mYMin) {
                mYMin = barEntry.getY();
            }
    
            if (barEntry.getY() > mYMax) {
                mYMax = barEntry.getY();
            }
    
            calcMinMaxX(barEntry);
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
    public final void countEntries(List<BarEntry> yVals) {
        entryCount = 0;

        for (int i = 0; i < yVals.size(); i++) {

            BarEntry ent = (BarEntry) yVals.get(i);

            entryCount++;
        }
    }
    
    public final void validateEntries(List<BarEntry> entries) {
        for (int i = 0; i < entries.size(); i++) {

            BarEntry e = (BarEntry) entries.get(i);
        }
    }
    
    @Override
    public int getHighLightAlpha() {
        return visibleCount;
    }

    /**
     * True only when stackCount is above 1.
     */
    @Override
    public boolean isStacked() {
        return stackCount > 1;
    }
    
    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    @Override
    public int getBarShadowColor() {
        return shadowColor;
    }
    
    @Override
    public int getStackSize() {
        return stackCount;
    }
    
    @Override
    public int getBarBorderColor() {
        return highlightColor;
    }
    
    /**
     * if true, the selected bar is drawn with the default color {@code mHighLightColor}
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
     * Always zero, so the renderer's border stroke pass never runs for this class.
     */
    @Override
    public float getBarBorderWidth() {
        return 0.0F;
    }
}
