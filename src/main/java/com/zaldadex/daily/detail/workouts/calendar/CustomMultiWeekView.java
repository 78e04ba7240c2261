/*
 * Draws each day cell of a single-row week strip for a calendar widget. Scheme days get a gradient
 * circle, and bars join adjacent scheme days within the same week. Other days get a plain circle,
 * or a gradient circle if the day is today. onPreviewHook sets the shared radius and the
 * week-specific colours and fonts that the draw callbacks use. Unlike the month grid, the week
 * strip places every cell at the top of the row and does not stop bars at a month boundary.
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

import com.cytevex.widget.calendarview.MultiWeekView;

import coach.leap.fitness.home.workout.training.R;
import calendar.CalendarDate;

public class CustomMultiWeekView extends MultiWeekView {
    /**
     * This is set in onPreviewHook and used for every circle and bar, so all cells in the strip
     * share one size.
     */
    public int circleRadius;
    /**
     * Fills the bars joining adjacent scheme days, using the week connector colour.
     */
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    /**
     * Its shader is rebuilt each time today's cell is drawn, since the gradient depends on that
     * cell's x.
     */
    public Paint todayPaint = new Paint();


    public CustomMultiWeekView(Context context) {
        super(context);
    }



    @Override
    public void onPreviewHook() {
        // The smaller side is divided by 6 using int division, then scaled. Example: a 90×90 cell
        // gives 15 × 2.3 = 34.5, cut to a radius of 34.
        circleRadius = (int) (Math.min(mItemWidth, mItemHeight) / 6 * 2.3f);
        mSchemePaint.setStyle(Paint.Style.FILL);
        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_connect_color));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_bg_color));

        // date text normal
        mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_text_color));
        mCurMonthTextPaint.setFakeBoldText(true);
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.lato_regular);
        mCurMonthTextPaint.setTypeface(typeface);

        mOtherMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_text_color));
        mOtherMonthTextPaint.setFakeBoldText(true);
        mOtherMonthTextPaint.setTypeface(typeface);

        mCurDayTextPaint.setFakeBoldText(true);
        mCurDayTextPaint.setTypeface(typeface);

        // text selected paint
        mSchemeTextPaint.setFakeBoldText(true);
        mSchemeTextPaint.setTypeface(typeface);
    }

    @Override
    public void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, boolean hasSchemeCalendar) {
        int cx = x + mItemWidth / 2;
        // The strip is a single row, so the vertical centre is half the item height, with no y
        // offset.
        int cy = mItemHeight / 2;

        boolean isLeftSelected = false;
        boolean isRightSelected = false;

        // The left neighbour counts when the previous day is in the same week and
        // isSelectPreCalendar reports it. There is no month check, so a bar can join days across a
        // month change within the week.
        if (ArgChecks.startOfPreviousDay(calendar.getTimeInMillis()) >= ArgChecks.startOfWeek(calendar.getTimeInMillis())) {
            if (isSelectPreCalendar(calendar)) {
                isLeftSelected = true;
            }
        }

        // The right neighbour counts when the next day is still inside this week and
        // isSelectNextCalendar reports it.
        if (ArgChecks.startOfNextDay(calendar.getTimeInMillis()) <= ArgChecks.endOfWeek(calendar.getTimeInMillis())) {
            if (isSelectNextCalendar(calendar)) {
                isRightSelected = true;
            }
        }

        // Two neighbours give a full-width bar and one gives a half bar from that edge to the
        // centre, as tall as the circle's diameter.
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
        // The gradient spans from the cell's left edge to the circle's right edge. The circle is
        // drawn after the bars, so it covers their inner ends.
        mSchemePaint.setShader(new LinearGradient(x, 0, cx + circleRadius, 0,
                ContextCompat.getColor(getContext(), R.color.week_calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), R.color.week_calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected, boolean monthViewShowMode) {
        // Draws nothing for selected days in the strip.
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean monthViewShowMode) {
        // The baseline is used without a y offset, since every cell sits at the top of the single
        // row.
        float top = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        boolean isInMonth = isInRange(calendar);
        // True for days that onCalendarIntercept does not intercept.
        boolean isDisable = !onCalendarIntercept(calendar);

        if (calendar.isCurrentDay()) {
            // A day with a scheme already has its circle from onDrawScheme, so only days without
            // one get the today gradient or the plain background circle.
            if (!hasScheme) {
                todayPaint.setShader(new LinearGradient(x, 0, cx + circleRadius, 0,
                        ContextCompat.getColor(getContext(), R.color.week_calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), R.color.week_calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(cx, cy, circleRadius, bgPaint);
            }
        }

        // When monthViewShowMode is true, the select text paint is used for every day.
        if (monthViewShowMode) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, mSelectTextPaint);
        } else {
            if (hasScheme) {
                // For scheme days, today or an in-range, non-intercepted current-month day uses
                // the scheme text paint, and any other day uses the other-month paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() && isInMonth && isDisable ? mSchemeTextPaint : mOtherMonthTextPaint);

            } else {
                // Days without a scheme use the current-day, current-month or other-month paint
                // under the same tests as scheme days.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInMonth && isDisable ? mCurMonthTextPaint : mOtherMonthTextPaint);

            }
        }
    }
}
