/*
 * Clips its children and background to a rounded rectangle. onSizeChanged rebuilds the path for
 * the new size, and draw clips the canvas to that path around super.draw, then restores the
 * canvas.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import coach.leap.fitness.home.workout.training.R;

public class RoundLinearLayout extends LinearLayout {
    public Path clipPath = new Path();
    /**
     * Held in pixels; the two-argument constructor and setRadius store dp values converted to
     * pixels.
     */
    public int radius = 20;

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        // The attribute is read as an int in dp with a default of 20, so at density 2.0, 20 dp
        // becomes 40 px.
        radius = dpToPx(a.getInt(R.styleable.RoundLinearLayout_radius, 20));
        a.recycle();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int dpToPx(int dp) {
        Context context = getContext();
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Unit 1 is COMPLEX_UNIT_DIP, and the float result is truncated, so 1 dp at density 1.5
        // gives 1 px.
        return (int) TypedValue.applyDimension(1, (float) dp, metrics);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before the clip lets restoreToCount drop it again, so it does not affect later
        // drawing on the same canvas.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.updateClipPath(width, height);
    }

    public final void updateClipPath(int width, int height) {
        clipPath.reset();
        RectF rectF = new RectF();
        rectF.set(0.0F, 0.0F, (float) width, (float) height);
        clipPath.addRoundRect(rectF, (float) radius, (float) radius, Path.Direction.CW);
        clipPath.close();
    }

    public final void setRadius(int radius) {
        this.radius = this.dpToPx(radius);
        // The path is rebuilt at once, since onSizeChanged runs only when the size changes.
        this.updateClipPath(this.getWidth(), this.getHeight());
        invalidate();
    }
}
