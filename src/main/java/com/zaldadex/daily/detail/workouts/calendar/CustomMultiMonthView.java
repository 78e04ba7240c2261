/*
 * Draws each day cell of a month grid for a calendar widget. Scheme days get a gradient circle,
 * and horizontal bars join scheme days that sit side by side in the same week and month. Other
 * days get a plain circle, or a gradient circle if the day is today. onPreviewHook sets the radius
 * and the paints that both draw callbacks rely on. onDrawScheme paints a scheme day's circle and
 * bars, and onDrawText adds the background circle for days without a scheme, then the day number.
 */
package com.zaldadex.daily.detail.workouts.calendar;

import app.util3.ArgChecks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cytevex.widget.calendarview.MultiMonthView;

import coach.leap.fitness.home.workout.training.R;
import calendar.CalendarDate;

public class CustomMultiMonthView extends MultiMonthView {
    /**
     * This is set in onPreviewHook and shared by every circle and bar drawn, so all cells use one
     * size.
     */
    public int circleRadius;
    /**
     * Fills the bars that join adjacent scheme days.
     */
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    /**
     * Its gradient shader is replaced on each draw of today's cell, because the shader's
     * coordinates depend on that cell's x and y.
     */
    public Paint todayPaint = new Paint();


    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // The smaller side is first divided by 6 using int division, then scaled. Example: a
        // 100×80 cell gives 80/6 = 13, then 13 × 2.3 = 29.9, cut to a radius of 29.
        circleRadius = (int) (Math.min(mItemWidth, mItemHeight) / 6 * 2.3f);
        mSchemePaint.setStyle(Paint.Style.FILL);
        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_connect_color));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_bg_color));


        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.lato_regular);

        // date text normal
        mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_text_color));
        mCurMonthTextPaint.setFakeBoldText(true);
        mCurMonthTextPaint.setTypeface(typeface);

        mOtherMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_text_color));
        mOtherMonthTextPaint.setFakeBoldText(true);
        mOtherMonthTextPaint.setTypeface(typeface);

        mCurDayTextPaint.setFakeBoldText(true);
        mCurDayTextPaint.setTypeface(typeface);

        // text selected paint
        mSchemeTextPaint.setFakeBoldText(true);
        mSchemeTextPaint.setTypeface(typeface);
    }

    @Override
    public void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelectedPre) {
        // The cell's centre, used for the circle and as the inner end of the bars.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        boolean isLeftSelected = false;
        boolean isRightSelected = false;

        // The left neighbour counts only if the previous day still falls in this day's week and
        // month and isSelectPreCalendar reports it. This keeps bars from crossing a row start or a
        // month boundary.
        if (ArgChecks.startOfPreviousDay(calendar.getTimeInMillis()) >= ArgChecks.startOfWeek(calendar.getTimeInMillis()) && ArgChecks.startOfPreviousDay(calendar.getTimeInMillis()) >= ArgChecks.startOfMonth(calendar.getTimeInMillis())) {
            if (isSelectPreCalendar(calendar)) {
                isLeftSelected = true;
            }
        }

        // This is the same test for the right neighbour, using the next day against the end of the
        // week and of the month.
        if (ArgChecks.startOfNextDay(calendar.getTimeInMillis()) <= ArgChecks.endOfWeek(calendar.getTimeInMillis()) && ArgChecks.startOfNextDay(calendar.getTimeInMillis()) <= ArgChecks.endOfMonth(calendar.getTimeInMillis())) {
            if (isSelectNextCalendar(calendar)) {
                isRightSelected = true;
            }
        }

        // With both neighbours the bar spans the full cell width. With one neighbour it runs from
        // that side's edge to the centre, so the bar meets the neighbour's half-bar at the shared
        // edge. It is as tall as the circle's diameter.
        if (isLeftSelected) {
            if (isRightSelected) {
                RectF oval = new RectF(x, cy - circleRadius, x + mItemWidth, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);
            } else {
                RectF oval = new RectF(x, cy - circleRadius, cx, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);

            }
        } else {
            if (isRightSelected) {
                RectF oval = new RectF(cx, cy - circleRadius, x + mItemWidth, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);

            }
        }

        mSchemePaint.setColor(Color.WHITE);
        // The gradient runs horizontally from the cell's left edge to the circle's right edge. For
        // x = 0, a width of 90 and a radius of 34, that is from 0 to 79. The circle is drawn after
        // the bars, so it sits on top of them.
        mSchemePaint.setShader(new LinearGradient(x, y, cx + circleRadius, y,
                ContextCompat.getColor(getContext(), R.color.calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), R.color.calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelectedPre, boolean isSelected, boolean isSchemePre) {
        // Draws nothing for selected days.
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean isCalendar, boolean isSelectedText) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Text is placed at the cell top plus the library's baseline offset, horizontally at the
        // cell centre.
        float top = y + mTextBaseLine;

        boolean isInMonth = isInRange(calendar);
        // True for days that onCalendarIntercept does not intercept.
        boolean isDisable = !onCalendarIntercept(calendar);

        if (calendar.isCurrentDay()) {
            // Scheme days already have their circle from onDrawScheme, so a background circle is
            // drawn here only when the scheme flag is false.
            if (!isCalendar) {
                todayPaint.setShader(new LinearGradient(x, y, cx + circleRadius, y,
                        ContextCompat.getColor(getContext(), R.color.calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), R.color.calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
            }
        } else {
            if (!isCalendar) {
                canvas.drawCircle(cx, cy, circleRadius, bgPaint);
            }
        }

        // Selected text always uses the select paint, whatever the day's scheme, month or today
        // state.
        if (isSelectedText) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, mSelectTextPaint);
        } else {
            if (isCalendar) {
                // Today, or an in-range, non-intercepted day of the current month, uses the scheme
                // text paint. Any other day falls back to the other-month paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() && isInMonth && isDisable ? mSchemeTextPaint : mOtherMonthTextPaint);

            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInMonth && isDisable ? mCurMonthTextPaint : mOtherMonthTextPaint);

            }
        }
    }
}
