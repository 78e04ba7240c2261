/*
 * Draws one calendar month as a grid: a header band, an optional row of seven weekday labels, then
 * rowCount rows of seven day cells taken in order from days. Subclasses do the actual painting
 * through the abstract callbacks. This class computes positions and decides, per cell, whether
 * selection, scheme or plain text drawing applies. setup must run before updateSize and onDraw,
 * since both read config and the baselines depend on the text sizes setup applies to the paints.
 * updateSize fixes rowHeight and the three baselines, while onDraw recomputes columnWidth on every
 * pass.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

public abstract class BaseMonthView extends View {
    /**
     * Sets fixed defaults on every paint; when setup later receives a non-null config it replaces
     * the text sizes and the colors of the day, selected, weekend, scheme-day, selected-day,
     * scheme and lunar paints.
     */
    public BaseMonthView(final Context context) {
        super(context, null);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setColor(0xff111111);
        dayTextPaint.setFakeBoldText(true);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(0xffe1e1e1);
        selectedTextPaint.setFakeBoldText(true);
        monthTextPaint.setAntiAlias(true);
        monthTextPaint.setTextAlign(Paint.Align.CENTER);
        weekTextPaint.setAntiAlias(true);
        weekTextPaint.setTextAlign(Paint.Align.CENTER);
        holidayTextPaint.setAntiAlias(true);
        holidayTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setFakeBoldText(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        weekHeaderPaint.setAntiAlias(true);
        weekHeaderPaint.setTextAlign(Paint.Align.CENTER);
        selectedDayTextPaint.setAntiAlias(true);
        selectedDayTextPaint.setStyle(Paint.Style.FILL);
        selectedDayTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedDayTextPaint.setColor(0xffed5353);
        selectedDayTextPaint.setFakeBoldText(true);
        schemeDayTextPaint.setAntiAlias(true);
        schemeDayTextPaint.setStyle(Paint.Style.FILL);
        schemeDayTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeDayTextPaint.setColor(0xffed5353);
        schemeDayTextPaint.setFakeBoldText(true);
        selectedFillPaint.setAntiAlias(true);
        selectedFillPaint.setStyle(Paint.Style.FILL);
        // onDraw overwrites this color before each onDrawScheme call, so the gray set here lasts
        // only until the first scheme cell is drawn.
        selectedFillPaint.setStrokeWidth(2.0f);
        selectedFillPaint.setColor(0xffefefef);
        weekendTextPaint.setAntiAlias(true);
        weekendTextPaint.setTextAlign(Paint.Align.CENTER);
        weekendTextPaint.setColor(0xffff0000);
        weekendTextPaint.setFakeBoldText(true);
        todayTextPaint.setAntiAlias(true);
        todayTextPaint.setTextAlign(Paint.Align.CENTER);
        todayTextPaint.setColor(0xffff0000);
        todayTextPaint.setFakeBoldText(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2.0f);
    }


    public Paint dayTextPaint = new Paint();
    public Paint selectedTextPaint = new Paint();
    public Paint monthTextPaint = new Paint();
    public Paint weekTextPaint = new Paint();
    public Paint holidayTextPaint = new Paint();
    public Paint weekHeaderPaint = new Paint();
    public Paint selectedFillPaint = new Paint();
    public Paint borderPaint = new Paint();
    public Paint selectedDayTextPaint = new Paint();
    public Paint schemeDayTextPaint = new Paint();
    public Paint weekendTextPaint = new Paint();
    public Paint todayTextPaint = new Paint();
    public Paint schemeTextPaint = new Paint();
    public Paint lunarTextPaint = new Paint();
    /**
     * These baselines are offsets from the top of their own band (a day row, the header, the week
     * bar), set by updateSize, not absolute canvas coordinates.
     */
    public float dayTextBaseline;
    public float schemeTextBaseline;
    public float lunarTextBaseline;
    /**
     * Cells in row-major order; onDraw reads index row * 7 + column for the cell at that row and
     * column.
     */
    public List<CalendarDay> days;
    public com.cytevex.widget.calendarview.CalendarConfig config;
    /**
     * Passed unchanged as the x and y of onDrawHeader; the grid layout does not use them.
     */
    public int originX, originY;
    /**
     * Number of days at the end of the list that are not drawn.
     */
    public int trailingDayCount;

    /**
     * Number of rows in the month.
     */
    public int rowCount;

    /**
     * Recomputed at the start of every onDraw from the current width minus both side paddings;
     * e.g. a 1080 px view with sidePadding 15 gives (1080 - 30) / 7 = 150.
     */
    public int columnWidth;

    /**
     * Set by updateSize as one sixth of the height below the week bar, whatever rowCount is.
     */
    public int rowHeight;

    /**
     * Y where the day grid starts: top padding, header, the margin above the week bar and the week
     * bar itself, stacked in that order.
     */
    private int getMonthViewTop() {
        return config.topPadding + config.headerHeight + config.weekBarMargin + config.weekBarHeight;

    }

    /**
     * Needs layout params already attached, since it writes width and height into them. Height is
     * raised to at least twelve digit heights plus the top bands; e.g. a digit 20 px high with a
     * 100 px top gives a minimum of 340, so a requested 300 becomes 340 and rowHeight is (340 -
     * 100) / 6 = 40.
     */
    public final void updateSize(int width, int height) {
        Rect textBounds = new Rect();
        dayTextPaint.getTextBounds("1", 0, 1, textBounds);
        int monthHeight = textBounds.height() * 12 + getMonthViewTop();
        height = height < monthHeight ? monthHeight : height;
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        rowHeight = (height - getMonthViewTop()) / 6;
        Paint.FontMetrics fontMetrics = dayTextPaint.getFontMetrics();
        // Centers text vertically in a row: half the row height, moved down by half the font's
        // full height and back up by its descent; rowHeight / 2 is integer division, so an odd
        // height drops half a pixel.
        dayTextBaseline = rowHeight / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
        fontMetrics = schemeTextPaint.getFontMetrics();
        schemeTextBaseline = config.headerHeight / 2 - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2;
        fontMetrics = lunarTextPaint.getFontMetrics();
        lunarTextBaseline = config.weekBarHeight / 2 - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2;
        // Requests a redraw so the new sizes and baselines take effect.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        columnWidth = (getWidth() - 2 * config.sidePadding) / 7;
        onDrawHeader(canvas, originX, originY, config.sidePadding, config.topPadding,
                getWidth() - 2 * config.sidePadding, config.headerHeight + config.topPadding);
        // A week bar height of zero or less skips the labels, but getMonthViewTop still counts
        // weekBarMargin.
        if (config.weekBarHeight > 0) {
            int dateFirst = config.weekStart;

            // A positive weekStart is shifted down by one, then advanced with wraparound at 7, so
            // labels get indexes 0 to 6; e.g. weekStart 2 yields 1, 2, 3, 4, 5, 6, 0, while
            // weekStart 0 starts at 0 unchanged.
            if (dateFirst > 0) {
                dateFirst = dateFirst - 1;
            }

            int labelWidth = (getWidth() - 2 * config.sidePadding) / 7;

            for (int i = 0; i < 7; i++) {
                onDrawWeekLabel(canvas, dateFirst, i * labelWidth + config.sidePadding,
                        config.headerHeight + config.topPadding + config.weekBarMargin, labelWidth, config.weekBarHeight);
                dateFirst++;

                if (dateFirst >= 7) {
                    dateFirst = 0;
                }
            }
        }
        // Advances for every cell, visible or not, so hidden cells still take their slot in days.
        int day = 0;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < 7; j++) {
                CalendarDay calendar = days.get(day);
                // Reaching the first trailing day ends the whole draw, not just the row; e.g. with
                // 42 days and trailingDayCount 3, cells 0 to 38 are drawn.
                if (day >= days.size() - trailingDayCount) {
                    return;
                }
                if (calendar.visible) {
                    int cx = columnWidth * j + config.sidePadding;
                    int cy = rowHeight * i + getMonthViewTop();
                    // Matched through CalendarDay.equals against config.selectedDay.
                    boolean isSelected = calendar.equals(config.selectedDay);
                    boolean hasScheme = calendar.hasScheme();
                    // Three cases: an unselected day with a scheme draws the scheme; a selected
                    // day with a scheme draws the selection, then the scheme only if
                    // onDrawSelected returns true; a selected day without one draws only the
                    // selection and its result is ignored.
                    if (hasScheme) {
                        boolean isDrawScheme = false;
                        if (isSelected) {
                            isDrawScheme = onDrawSelected(canvas, calendar, cx, cy, true);
                        }
                        // A selected day gets its scheme only when the selection drawing asks for it.
                        if (isDrawScheme || !isSelected) {
                            // A schemeColor of 0 counts as unset and falls back to
                            // config.defaultSchemeColor.
                            selectedFillPaint.setColor(calendar.schemeColor != 0 ? calendar.schemeColor : config.defaultSchemeColor);
                            onDrawScheme(canvas, calendar, cx, cy);
                        }
                    } else if (isSelected) {
                        onDrawSelected(canvas, calendar, cx, cy, false);
                    }
                    // Text is drawn last, over any selection or scheme background, for every
                    // visible cell.
                    onDrawText(canvas, calendar, cx, cy, hasScheme, isSelected);
                }
                day++;
            }
        }
    }

    /**
     * Stores config even when null, but only a non-null config updates the paints; call it before
     * updateSize so the font metrics used for baselines reflect these text sizes.
     */
    public final void setup(com.cytevex.widget.calendarview.CalendarConfig config) {
        this.config = config;
        if (this.config != null) {
            dayTextPaint.setTextSize(this.config.dayTextSize);
            selectedDayTextPaint.setTextSize(this.config.dayTextSize);
            selectedTextPaint.setTextSize(this.config.dayTextSize);
            weekendTextPaint.setTextSize(this.config.dayTextSize);
            schemeDayTextPaint.setTextSize(this.config.dayTextSize);
            selectedDayTextPaint.setColor(this.config.selectedDayTextColor);
            dayTextPaint.setColor(this.config.dayTextColor);
            selectedTextPaint.setColor(this.config.dayTextColor);
            weekendTextPaint.setColor(this.config.weekendTextColor);
            schemeDayTextPaint.setColor(this.config.schemeDayTextColor);
            schemeTextPaint.setTextSize(this.config.headerTextSize);
            schemeTextPaint.setColor(this.config.headerTextColor);
            lunarTextPaint.setColor(this.config.weekBarTextColor);
            lunarTextPaint.setTextSize(this.config.weekBarTextSize);
        }
    }

    public abstract void onDrawHeader(Canvas canvas, int x, int y, int paddingLeft, int paddingTop, int w, int h);

    /**
     * weekStart here is the 0-to-6 label index computed in onDraw, not config.weekStart;
     * paddingLeft is sidePadding plus the column offset.
     */
    public abstract void onDrawWeekLabel(Canvas canvas, int weekStart, int paddingLeft, int paddingTop, int w, int h);

    public abstract void onDrawScheme(Canvas canvas, CalendarDay calendar, int x, int y);

    /**
     * Returning true makes onDraw also draw the scheme for a selected day that has one; the result
     * is ignored when hasScheme is false.
     */
    public abstract boolean onDrawSelected(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme);

    public abstract void onDrawText(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

}
