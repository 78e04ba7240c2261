/*
 * Base for animated indeterminate progress drawables: subclasses supply the animators array and
 * onDraw(canvas, width, height). This class tints itself from the theme, draws in bounds-local
 * coordinates and keeps redrawing while any animator is started. Start, stop and the running
 * checks act on every animator together.
 */
package com.cylalor.explore.view.progress.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

import com.cylalor.explore.R;

public abstract class BaseIndeterminateProgressDrawable extends BaseProgressDrawable implements Animatable {
    @NonNull public Animator[] animators;

    @SuppressLint("NewApi")
    public BaseIndeterminateProgressDrawable(@NonNull Context context) {
        TypedArray attributes = context.obtainStyledAttributes(
                new int[]{ R.attr.colorControlActivated });
        int color;
        try {
            // The theme's colorControlActivated becomes the tint, with black as the fallback; the
            // finally block recycles the array even if the lookup throws.
            color = attributes.getColor(0, Color.BLACK);
        } finally {
            attributes.recycle();
        }
        setTint(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if ((0 != bounds.width()) && (0 != bounds.height())) {
            int saveCount = canvas.save();
            // Moving the origin to the bounds corner lets onDraw work from (0, 0) to (width,
            // height).
            canvas.translate(bounds.left, bounds.top);
            onDraw(canvas, bounds.width(), bounds.height());
            canvas.restoreToCount(saveCount);
        }

        // Each invalidateSelf schedules another draw, so frames repeat until no animator is
        // started.
        if (hasStartedAnimators()) invalidateSelf();
    }

    public final boolean hasStartedAnimators() {
        for (Animator animator : animators) {
            if (animator.isStarted()) return true;
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        for (Animator animator : animators) {
            if (animator.isRunning()) return true;
        }
        return false;
    }

    @Override
    public void start() {
        // Returning early when any animator has started keeps repeated calls from restarting
        // animations midway.
        if (hasStartedAnimators()) return;
        for (Animator animator : animators) {
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        for (Animator animator : animators) animator.end();
    }
}
