/*
 * Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library.NumberPickerView, not
 * served by the registry), in the package the app names the library: a vertical wheel that holds
 * min/max/value and the displayed texts, draws the selected text between its neighbours, moves one
 * row per row-height dragged and tells its value-change listener. Only the members the app calls.
 */
package com.cytevex.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    /** The library's OnValueChangeListener (onValueChange is a). */
    public interface e_2 {
        void a(NumberPickerView picker, int oldVal, int newVal);
    }

    /** The library's Formatter: the text a row shows for its displayed value. */
    public interface Formatter {
        String format(String value);
    }

    private Formatter formatter;
    private String[] displayedValues = new String[0];
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private e_2 listener;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        normalPaint.setTextSize(size);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(size * 1.25f);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // the library's npv_TextArray attribute: the texts given in the layout
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int textArray = "npv_TextArray".equals(attrs.getAttributeName(i)) ? attrs.getAttributeResourceValue(i, 0) : 0;
            if (textArray != 0) {
                displayedValues = getResources().getStringArray(textArray);
            }
        }
    }

    public void setOnValueChangedListener(e_2 listener) {
        this.listener = listener;
    }

    /** The colour of the two lines around the selected row (0, the start, draws nothing seen). */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setContentNormalTextTypeface(Typeface typeface) {
        normalPaint.setTypeface(typeface);
        invalidate();
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    /** Shows each row's text through formatter (null shows the texts as they are). */
    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        invalidate();
    }

    /** The library's refreshByNewDisplayedValues (shrunk to r): new texts, max follows their count. */
    public void r(String[] values) {
        setDisplayedValues(values);
        setMaxValue(minValue + displayedValues.length - 1);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int min) {
        minValue = min;
        if (value < minValue) value = minValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int max) {
        // The library throws IllegalArgumentException when max - min + 1 exceeds the number of
        // displayed texts. This stub accepts any max, so rows past the end of a short text array
        // show no text.
        maxValue = max;
        if (value > maxValue) value = maxValue;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Sets the value without telling the listener, as the library does. */
    public void setValue(int newValue) {
        if (newValue < minValue) {
            throw new IllegalArgumentException("should not set a value less than mMinValue, value is " + newValue);
        }
        if (newValue > maxValue) {
            throw new IllegalArgumentException("should not set a value greater than mMaxValue, value is " + newValue);
        }
        value = newValue;
        invalidate();
    }

    /** The library's smoothScrollToValue(from, to, needRespond) (shrunk to u): shows toValue, telling the listener only when needRespond. */
    public void smoothScrollToValue(int fromValue, int toValue, boolean needRespond) {
        if (needRespond) {
            smoothScrollToValue(toValue);
        } else {
            setValue(Math.max(minValue, Math.min(maxValue, toValue)));
        }
    }

    /** Moves to toValue as a user scroll does, telling the listener when the value changes. */
    public void smoothScrollToValue(int toValue) {
        // The library animates the wheel to the new row and reports the change once the scroll
        // settles. Here the value changes at once and the listener is told at once.
        int target = Math.max(minValue, Math.min(maxValue, toValue));
        int old = value;
        value = target;
        invalidate();
        if (old != target && listener != null) {
            listener.a(this, old, target);
        }
    }

    public String getContentByCurrValue() {
        int index = value - minValue;
        if (index < 0 || index >= displayedValues.length) {
            return String.valueOf(value);
        }
        return displayedValues[index];
    }

    private float rowHeight() {
        return selectedPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, dividerPaint);
        canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, dividerPaint);
        for (int offset = -1; offset <= 1; offset++) {
            int index = value - minValue + offset;
            if (index < 0 || index >= displayedValues.length || displayedValues[index] == null) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : normalPaint;
            float baseline = centerY + offset * row - (paint.descent() + paint.ascent()) / 2f;
            String text = formatter == null ? displayedValues[index] : formatter.format(displayedValues[index]);
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // This stub follows only a drag, one row per row height, clamped at min and max.
                // The library's wheel also flings and can wrap past the ends.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                smoothScrollToValue(downValue + rows);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
