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

import com.cytevex.widget.calendarview.MultiWeekView;

import app.daily.base.Colors;
import app.daily.base.Fonts;
import e.q.a.c.c_2;

/**
 * Week strip version of the month view: same circle and connector rules, with vertical positions
 * relative to the single row.
 */
public class CustomMultiWeekView extends MultiWeekView {
    public int circleRadius;
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint todayPaint = new Paint();


    public CustomMultiWeekView(Context context) {
        super(context);
    }



    @Override
    public void h() {
        // Same radius rule as the month view: min(60, 90) / 6 * 2.3 gives 23.
        circleRadius = (int) (Math.min(q, p) / 6 * 2.3f);
        h.setStyle(Paint.Style.FILL);
        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ContextCompat.getColor(getContext(), Colors.week_calendar_day_connect_color));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ContextCompat.getColor(getContext(), Colors.week_calendar_day_bg_color));

        // date text normal
        b.setColor(ContextCompat.getColor(getContext(), Colors.week_calendar_day_text_color));
        b.setFakeBoldText(true);
        Typeface typeface = ResourcesCompat.getFont(getContext(), Fonts.lato_regular);
        b.setTypeface(typeface);

        c.setColor(ContextCompat.getColor(getContext(), Colors.week_calendar_day_text_color));
        c.setFakeBoldText(true);
        c.setTypeface(typeface);

        l_3.setFakeBoldText(true);
        l_3.setTypeface(typeface);

        // text selected paint
        j.setFakeBoldText(true);
        j.setTypeface(typeface);
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, boolean hasSchemeCalendar) {
        int cx = x + q / 2;
        // There is only one row, so the centre height uses no y offset.
        int cy = p / 2;

        boolean isLeftSelected = false;
        boolean isRightSelected = false;

        // Unlike the month view there is no month check, so runs continue across a month change
        // inside one week.
        if (DpUtils.previousDayOf(calendar.a()) >= DpUtils.weekStartOf(calendar.a())) {
            if (g(calendar)) {
                isLeftSelected = true;
            }
        }

        if (DpUtils.nextDayOf(calendar.a()) <= DpUtils.weekEndOf(calendar.a())) {
            if (f(calendar)) {
                isRightSelected = true;
            }
        }

        // Both neighbours cover the full cell width; one covers only the half on its side.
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
        h.setShader(new LinearGradient(x, 0, cx + circleRadius, 0,
                ContextCompat.getColor(getContext(), Colors.week_calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), Colors.week_calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, circleRadius, h);
    }

    @Override
    public boolean a(Canvas canvas, c_2 calendar, int x, boolean hasScheme, boolean isSelected, boolean monthViewShowMode) {
        // False: no separate selected drawing is done here.
        return false;
    }

    @Override
    public void a(Canvas canvas, c_2 calendar, int x, boolean hasScheme, boolean monthViewShowMode) {
        float top = r;
        int cx = x + q / 2;
        int cy = p / 2;

        boolean isInMonth = a(calendar);
        boolean isDisable = !b(calendar);

        // Background circles are skipped on workout days so the scheme circle set earlier stays
        // visible.
        if (calendar.e_4) {
            if (!hasScheme) {
                todayPaint.setShader(new LinearGradient(x, 0, cx + circleRadius, 0,
                        ContextCompat.getColor(getContext(), Colors.week_calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), Colors.week_calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(cx, cy, circleRadius, bgPaint);
            }
        }

        // When monthViewShowMode is set, text uses k regardless of the other flags.
        if (monthViewShowMode) {
            canvas.drawText(String.valueOf(calendar.c), cx, top, k);
        } else {
            if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.c), cx, top,
                        calendar.e_4 ? j : calendar.d && isInMonth && isDisable ? j : c);

            } else {
                canvas.drawText(String.valueOf(calendar.c), cx, top,
                        calendar.e_4 ? l_3 : calendar.d && isInMonth && isDisable ? b : c);

            }
        }
    }
}
