package com.zaldadex.daily.detail.workouts.calendar;

import shared.utils.time.date.ext.DpUtils;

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

import app.daily.base.Colors;
import app.daily.base.Fonts;
import e.q.a.c.c_2;

/**
 * Month grid drawing: workout days get a gradient circle, and runs of adjacent workout days are
 * joined by bars inside one week and month.
 */
public class CustomMultiMonthView extends MultiMonthView {
    public int circleRadius;
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint todayPaint = new Paint();


    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void i() {
        // Diameter is about 77% of the smaller cell side: a 60 by 90 cell gives 60 / 6 = 10, times
        // 2.3, so a radius of 23.
        circleRadius = (int) (Math.min(q, p) / 6 * 2.3f);
        h.setStyle(Paint.Style.FILL);
        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ContextCompat.getColor(getContext(), Colors.calendar_day_connect_color));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ContextCompat.getColor(getContext(), Colors.calendar_day_bg_color));


        Typeface typeface = ResourcesCompat.getFont(getContext(), Fonts.lato_regular);

        // date text normal
        b.setColor(ContextCompat.getColor(getContext(), Colors.calendar_day_text_color));
        b.setFakeBoldText(true);
        b.setTypeface(typeface);

        c.setColor(ContextCompat.getColor(getContext(), Colors.calendar_day_text_color));
        c.setFakeBoldText(true);
        c.setTypeface(typeface);

        l_3.setFakeBoldText(true);
        l_3.setTypeface(typeface);

        // text selected paint
        j.setFakeBoldText(true);
        j.setTypeface(typeface);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, int y, boolean isSelectedPre) {
        int cx = x + q / 2;
        int cy = y + p / 2;

        boolean isLeftSelected = false;
        boolean isRightSelected = false;

        // A left bar is drawn only if the previous day lies in the same week and month, so runs
        // break at week and month edges.
        if (DpUtils.previousDayOf(calendar.a()) >= DpUtils.weekStartOf(calendar.a()) && DpUtils.previousDayOf(calendar.a()) >= DpUtils.monthStartOf(calendar.a())) {
            if (g(calendar)) {
                isLeftSelected = true;
            }
        }

        // Same rule to the right: the next day must be in this week and this month.
        if (DpUtils.nextDayOf(calendar.a()) <= DpUtils.weekEndOf(calendar.a()) && DpUtils.nextDayOf(calendar.a()) <= DpUtils.monthEndOf(calendar.a())) {
            if (f(calendar)) {
                isRightSelected = true;
            }
        }

        // Both neighbours selected bridges the whole cell; one neighbour covers only the half
        // toward it, from the centre.
        if (isLeftSelected) {
            if (isRightSelected) {
                RectF oval = new RectF(x, cy - circleRadius, x + q, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);
            } else {
                RectF oval = new RectF(x, cy - circleRadius, cx, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);

            }
        } else {
            if (isRightSelected) {
                RectF oval = new RectF(cx, cy - circleRadius, x + q, cy + circleRadius);
                canvas.drawRect(oval, connectPaint);

            }
        }

        h.setColor(Color.WHITE);
        // The gradient spans from the cell's left edge to the circle's right edge horizontally;
        // CLAMP keeps end colours past that range.
        h.setShader(new LinearGradient(x, y, cx + circleRadius, y,
                ContextCompat.getColor(getContext(), Colors.calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), Colors.calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, circleRadius, h);
    }

    @Override
    public boolean a(Canvas canvas, c_2 calendar, int x, int y, boolean isSelectedPre, boolean isSelected, boolean isSchemePre) {
        // Returning false means the selected state draws nothing of its own.
        return false;
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, int y, boolean isCalendar, boolean isSelectedText) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        float top = y + r;

        boolean isInMonth = a(calendar);
        boolean isDisable = !b(calendar);

        // The today and plain background circles are drawn only for days without a workout, so
        // they do not cover the scheme circle.
        if (calendar.e_4) {
            if (!isCalendar) {
                todayPaint.setShader(new LinearGradient(x, y, cx + circleRadius, y,
                        ContextCompat.getColor(getContext(), Colors.calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), Colors.calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
            }
        } else {
            if (!isCalendar) {
                canvas.drawCircle(cx, cy, circleRadius, bgPaint);
            }
        }

        // Selected text always uses k, overriding every other colour choice.
        if (isSelectedText) {
            canvas.drawText(String.valueOf(calendar.c), cx, top, k);
        } else {
            if (isCalendar) {
                canvas.drawText(String.valueOf(calendar.c), cx, top,
                        calendar.e_4 ? j : calendar.d && isInMonth && isDisable ? j : c);

            } else {
                canvas.drawText(String.valueOf(calendar.c), cx, top,
                        calendar.e_4 ? l_3 : calendar.d && isInMonth && isDisable ? b : c);

            }
        }
    }
}
