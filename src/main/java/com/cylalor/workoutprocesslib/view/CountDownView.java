package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring countdown of the workout steps: the ring fills over the time given by setSpeed (in
 * seconds) and shows the seconds left in its middle. startFrom starts it at an elapsed second;
 * when the time is up the end listener is told once (stopCountdown stops it without telling).
 */
public class CountDownView extends View {

    /** Told when the countdown has run out. */
    public interface c_2 {
        void a();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    private int totalSeconds = 1;
    private long startedAt;
    private long elapsedBeforeStart;
    private long elapsedMillis;
    private boolean running;
    private c_2 endListener;
    private int progressDirection;
    private float progressLineWidth;
    private int textColor = Color.WHITE;
    private int progressColor = Color.WHITE;
    private int bgColor = 0x33FFFFFF;
    private boolean showProgressDot = true;
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            running = false;
            elapsedMillis = totalSeconds * 1000L;
            invalidate();
            if (endListener != null) {
                endListener.a();
            }
        }
    };

    /** The colour the ring's gradient starts with (the progress colour before it is set). */
    public int gradientStartColor;
    /** When set, the progress arc is painted with this gradient instead of the plain colour. */
    public android.graphics.SweepGradient sweepGradient;
    private float textSize;
    private android.graphics.Typeface typeface;
    private int viewWidth;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        progressLineWidth = 2 * density;
    }

    public int getProgressDirection() {
        return progressDirection;
    }

    /** The size of the ring, in pixels (0: the view's own size). */
    public void setWidth(int width) {
        viewWidth = width;
        invalidate();
    }

    /** The size of the seconds text, in pixels (0: a third of the ring). */
    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    /** The font of the seconds text. */
    public void setFontId(int fontId) {
        typeface = androidx.core.content.res.ResourcesCompat.getFont(getContext(), fontId);
        invalidate();
    }

    /** 0 fills the ring clockwise, 1 counter-clockwise. */
    public void setProgressDirection(int direction) {
        progressDirection = direction;
        invalidate();
    }

    public void setOnCountdownEndListener(c_2 listener) {
        endListener = listener;
    }

    /** The length of a full turn of the ring, in seconds. */
    public void setSpeed(int seconds) {
        totalSeconds = Math.max(seconds, 1);
        invalidate();
    }

    public void setProgressLineWidth(float width) {
        progressLineWidth = width;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setShowProgressDot(boolean show) {
        showProgressDot = show;
        invalidate();
    }

    /** Starts (or restarts) the countdown with the given seconds already elapsed. */
    public void startFrom(int elapsedSeconds) {
        elapsedBeforeStart = Math.max(elapsedSeconds, 0) * 1000L;
        elapsedMillis = elapsedBeforeStart;
        startedAt = SystemClock.uptimeMillis();
        running = true;
        removeCallbacks(endTask);
        postDelayed(endTask, Math.max(totalSeconds * 1000L - elapsedBeforeStart, 0));
        invalidate();
    }

    /** Stops the countdown where it is; the end listener is not told. */
    public void stopCountdown() {
        if (running) {
            elapsedMillis = elapsedBeforeStart + SystemClock.uptimeMillis() - startedAt;
        }
        running = false;
        removeCallbacks(endTask);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    /** The whole seconds left, rounded up. */
    public int getRemainingSeconds() {
        long left = totalSeconds * 1000L - elapsedMillis;
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            elapsedMillis = Math.min(elapsedBeforeStart + SystemClock.uptimeMillis() - startedAt, totalSeconds * 1000L);
        }
        float fraction = Math.min(1f, elapsedMillis / (totalSeconds * 1000f));
        float size = viewWidth > 0 ? viewWidth : Math.min(getWidth(), getHeight());
        float inset = progressLineWidth / 2 + (showProgressDot ? 4 * density : 0);
        ring.set(inset, inset, size - inset, size - inset);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(bgColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(progressColor);
        paint.setShader(sweepGradient);
        float sweep = 360 * fraction * (progressDirection == 1 ? -1 : 1);
        canvas.drawArc(ring, -90, sweep, false, paint);
        if (showProgressDot) {
            double angle = Math.toRadians(-90 + sweep);
            float radius = ring.width() / 2;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) (ring.centerX() + radius * Math.cos(angle)),
                    (float) (ring.centerY() + radius * Math.sin(angle)), 4 * density, paint);
        }

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize > 0 ? textSize : size / 3);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(String.valueOf(getRemainingSeconds()), size / 2,
                size / 2 - (metrics.ascent + metrics.descent) / 2, paint);

        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
