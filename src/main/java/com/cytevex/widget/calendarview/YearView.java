/*
 * Abstract view that draws one month as a small day grid for a year overview, leaving the look of
 * headers, day cells and selection to subclasses. setup stores the shared CalendarConfig and
 * copies its sizes and colours into the paints. updateDays builds the month's day list and applies
 * scheme marks. measureView fixes the size, row height and text baseline offsets. onDraw then
 * draws the month header, the week header when it has height, and a six-row grid of the current
 * month's days through the abstract hooks. config must be set before updateDays, measureView or
 * onDraw run, since each dereferences it.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import calendar.CalendarDate;

import java.util.List;

public abstract class YearView extends View {
    /**
     * Shared settings; stays null until setup is called.
     */
    public CalendarConfig config;
    
    /**
     * The constructor gives these paints default styles; updateStyle later overrides the size and
     * colour of several from config.
     */
    public Paint normalTextPaint = new Paint();
    public Paint disabledTextPaint = new Paint();
    public Paint dayPaint = new Paint();
    public Paint centerTextPaint = new Paint();
    public Paint markPaint = new Paint();
    public Paint ruleTextPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint holidayPaint = new Paint(); // 假期的文本画笔
    public Paint lunarPaint = new Paint();
    public Paint todayTextPaint = new Paint();
    public Paint schemeTextPaint = new Paint();
    public Paint monthTextPaint = new Paint();
    public Paint yearTextPaint = new Paint();
    
    
    /**
     * Set to 6 by every updateDays call, so the grid always spans six rows.
     */
    public int rowCount;
    
    /**
     * Distances from the top of a row or header band to the text baseline that centre the text
     * vertically; filled by measureView.
     */
    public float dayTextOffset;
    public float monthTextOffset;
    public float yearTextOffset;
    public int rowHeight;
    public int colWidth;

    public int year;
    public int month;
    
    public List<CalendarDate> days;
    /**
     * Value from CalendarUtil.getMonthEndDiff; onDraw stops the grid once the day index passes
     * days.size() minus this value.
     */
    public int firstDayOffset;
    
    public YearView(Context context) {
        // Chains to the two-argument constructor so the paint setup runs in one place.
        this(context, null);
    }

    
    public YearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        normalTextPaint.setColor(0xFF111111);
        normalTextPaint.setFakeBoldText(true);
        
        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setTextAlign(Paint.Align.CENTER);
        disabledTextPaint.setColor(0xFFE1E1E1);
        disabledTextPaint.setFakeBoldText(true);
        
        dayPaint.setAntiAlias(true);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        
        markPaint.setAntiAlias(true);
        markPaint.setTextAlign(Paint.Align.CENTER);
        
        monthTextPaint.setAntiAlias(true);
        monthTextPaint.setFakeBoldText(true);
        
        yearTextPaint.setAntiAlias(true);
        yearTextPaint.setFakeBoldText(true);
        yearTextPaint.setTextAlign(Paint.Align.CENTER);
        
        ruleTextPaint.setAntiAlias(true);
        ruleTextPaint.setTextAlign(Paint.Align.CENTER);
        
        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(0xFFED5353);
        holidayPaint.setFakeBoldText(true);
        
        lunarPaint.setAntiAlias(true);
        lunarPaint.setStyle(Paint.Style.FILL);
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setColor(0xFFed5353);
        lunarPaint.setFakeBoldText(true);
        
        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setStrokeWidth(2);
        selectedCirclePaint.setColor(0xFFEFEFEF);
        
        todayTextPaint.setAntiAlias(true);
        todayTextPaint.setTextAlign(Paint.Align.CENTER);
        todayTextPaint.setColor(0xFFff0000);
        todayTextPaint.setFakeBoldText(true);
        
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setColor(0xFFff0000);
        schemeTextPaint.setFakeBoldText(true);
        
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(2);
    }
    
    private int getMonthViewTop() {
        // Y position where the day grid starts: top padding, month header, spacing and week header
        // added together.
        return config.topPadding + config.monthHeaderHeight + config.headerSpacing + config.weekHeaderHeight;
    }
    
    public final void measureView(int width, int height) {
        Rect rect = new Rect();
        // The glyph height of "1" sets the floor: the view is at least the grid top plus 12 glyph
        // heights.
        normalTextPaint.getTextBounds("1", 0, 1, rect);
        int minHeight = getMonthViewTop() + rect.height() * 12;
        // For example, a grid top of 100 and a glyph height of 30 give a minimum of 460, so a
        // requested 400 becomes 460 and each of the 6 rows gets (460 - 100) / 6 = 60.
        if (height < minHeight) height = minHeight;
        // Writes straight into the existing layout params, so the view must already have them,
        // which normally means it has been added to a parent.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        
        // 属性初始化
        rowHeight = (height - getMonthViewTop()) / 6;
        
        Paint.FontMetrics fm = normalTextPaint.getFontMetrics();
        // rowHeight / 2 is integer division before the float sum, so a row of 61 contributes 30;
        // the rest moves the baseline down by half the font box height less the descent.
        dayTextOffset = rowHeight / 2 - fm.descent + (fm.bottom - fm.top) / 2;
        
        Paint.FontMetrics mf = monthTextPaint.getFontMetrics();
        monthTextOffset = config.monthHeaderHeight / 2 - mf.descent + (mf.bottom - mf.top) / 2;
    
        Paint.FontMetrics yf = yearTextPaint.getFontMetrics();
        // Based on the week header height, not on a separate year band height.
        yearTextOffset = config.weekHeaderHeight / 2 - yf.descent + (yf.bottom - yf.top) / 2;
        
        invalidate();
    }
    
    /**
     * Hook run at the start of every draw, before any header; empty by default.
     */
    public void onPrepareDraw() {
        
    }
    
    public abstract void drawWeekHeader(Canvas canvas, int week, int centerX, int top, int width, int height);
    
    public abstract void drawMonthHeader(Canvas canvas, int year, int month, int left, int top, int width, int height);
    
    public abstract void drawSelectedCircle(Canvas canvas, CalendarDate day, int centerX, int centerY);
    
    public abstract void drawDayContent(Canvas canvas, CalendarDate day, int centerX, int centerY, boolean hasScheme, boolean isSelected);
    
    public abstract boolean drawSelectedDay(Canvas canvas, CalendarDate day, int centerX, int centerY, boolean hasScheme);
    
    public final void updateDays(int year, int month) {
        this.year = year;
        this.month = month;
        
        firstDayOffset = CalendarUtil.getMonthEndDiff(this.year, this.month, config.weekStart);
        CalendarUtil.getMonthViewStartDiff(this.year, this.month, config.weekStart);
        
        // The day list is rebuilt on each call, so scheme marks below are applied to fresh
        // objects.
        days = CalendarUtil.initCalendarForMonthView(this.year, this.month, config.currentDate, config.weekStart);
        rowCount = 6;
        
        // 根据 schemes 更新数据
        if (config.schemes != null && config.schemes.size() != 0) {
            for (CalendarDate item : days) {
                if (config.schemes.containsKey(item.toString())) {
                    CalendarDate find = config.schemes.get(item.toString());
                    // A key present with a null value leaves the day unchanged rather than
                    // clearing it.
                    if (find == null) {
                        continue;
                    }
                    // An empty scheme text falls back to config.defaultSchemeText; colour and
                    // scheme list are copied as they are.
                    item.setScheme(TextUtils.isEmpty(find.getScheme()) ? config.defaultSchemeText : find.getScheme());
                    item.setSchemeColor(find.getSchemeColor());
                    item.setSchemes(find.getSchemes());
                } else {
                    // Days without an entry get empty text, colour 0 and no scheme list.
                    item.setScheme("");
                    item.setSchemeColor(0);
                    item.setSchemes(null);
                }
            }
        }
    }
    
    public final void updateStyle() {
        // No-op before setup, since every value comes from config.
        if (config == null) return;
        
        normalTextPaint.setTextSize(config.dayTextSize);
        holidayPaint.setTextSize(config.dayTextSize);
        disabledTextPaint.setTextSize(config.dayTextSize);
        todayTextPaint.setTextSize(config.dayTextSize);
        lunarPaint.setTextSize(config.dayTextSize);
        
        holidayPaint.setColor(config.holidayColor);
        normalTextPaint.setColor(config.textColor);
        disabledTextPaint.setColor(config.textColor);
        todayTextPaint.setColor(config.todayTextColor);
        lunarPaint.setColor(config.lunarColor);
        
        monthTextPaint.setTextSize(config.monthTextSize);
        monthTextPaint.setColor(config.monthTextColor);
    
        yearTextPaint.setColor(config.yearTextColor);
        yearTextPaint.setTextSize(config.yearTextSize);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        // Seven equal columns inside the horizontal padding; a width of 730 with padding 15 gives
        // 700 / 7 = 100.
        colWidth = (w - config.horizontalPadding * 2) / 7;
        
        onPrepareDraw();
        
        // 绘制头部
        drawMonthHeader(canvas, year, month, config.horizontalPadding, config.topPadding, getWidth() - config.horizontalPadding * 2, config.topPadding + config.monthHeaderHeight);
        
        // 绘制星期头部
        if (config.weekHeaderHeight > 0) {
            int weekStart = config.weekStart;
            // Converts weekStart to a 0-based day index: 1 starts the header at 0 and 2 starts it
            // at 1, and the index wraps from 6 back to 0, so 2 draws 1, 2, 3, 4, 5, 6, 0.
            if (weekStart > 0) weekStart = weekStart - 1;
            
            int colWidth = (getWidth() - config.horizontalPadding * 2) / 7;
            for (int i = 0; i < 7; i++) {
                int left = config.horizontalPadding + colWidth * i;
                int top = config.topPadding + config.monthHeaderHeight + config.getWeekHeaderOffset();
                // The int passed where the hook names centerX is the column's left edge, not its
                // centre.
                drawWeekHeader(canvas, weekStart, left, top, colWidth, config.weekHeaderHeight);
                weekStart++;
                if (weekStart >= 7) weekStart = 0;
            }
        }
        
        
        int index = 0;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < 7; j++) {
                CalendarDate day = days.get(index);
                
                // 越界
                if (index > days.size() - firstDayOffset) {
                    return;
                }
                
                // Days outside the current month draw nothing but still advance index, keeping
                // each later day in its weekday column.
                if (!day.isCurrentMonth()) {
                    index++;
                    continue;
                }
                
                // As with the week header, the centerX and centerY arguments are the cell's left
                // and top edges.
                int centerX = colWidth * j + config.horizontalPadding;
                int centerY = rowHeight * i + getMonthViewTop();
                
                boolean isSelected = day.equals(config.selectedDay);
                boolean hasScheme = day.hasScheme();
                if (hasScheme) {
                    boolean drawSchemeCircle = false;
                    // For a selected day with a scheme, the return value of drawSelectedDay
                    // decides whether the scheme circle is drawn as well; an unselected scheme day
                    // always gets the circle.
                    if (isSelected) {
                        drawSchemeCircle = drawSelectedDay(canvas, day, centerX, centerY, true);
                    }
                    
                    if (drawSchemeCircle || !isSelected) {
                        // Scheme colour 0 falls back to config.selectedColor.
                        selectedCirclePaint.setColor(day.getSchemeColor() == 0 ? config.selectedColor : day.getSchemeColor());
                        drawSelectedCircle(canvas, day, centerX, centerY);
                    }
                } else {
                    if (isSelected) {
                        // Without a scheme, the return value of drawSelectedDay is ignored.
                        drawSelectedDay(canvas, day, centerX, centerY, false);
                    }
                }
                
                // Runs for every current-month day within bounds, whether or not it is selected or
                // has a scheme.
                drawDayContent(canvas, day, centerX, centerY, hasScheme, isSelected);
                
                index++;
            }
        }
    }
    
    public final void setup(CalendarConfig config) {
        this.config = config;
        // Applies the paint style at once, so the paints match config before the first measure or
        // draw.
        updateStyle();
    }
}
