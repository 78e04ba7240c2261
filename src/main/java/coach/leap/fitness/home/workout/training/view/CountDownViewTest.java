/*
 * Draws a square countdown ring with the remaining seconds in its centre and animates it from the
 * uptime clock. setSpeed sets the length and the degrees per millisecond; startFrom back-dates the
 * start and posts endTask for the time that is left. Each onDraw ends with updateElapsed, which
 * recomputes elapsed time, label and angle and, while running, asks for another frame, so drawing
 * and timing drive each other until stopCountdown or endTask clears running. progressDirection 1
 * grows the arc counterclockwise; any other value uses the clockwise layout.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import coach.leap.fitness.home.workout.training.R;

import common.view.picker.style.PickerStyler;

public class CountDownViewTest extends View {
    /**
     * Set true by every constructor and never changed here; updateElapsed does nothing when it is
     * false.
     */
    public boolean animating;
    /**
     * Degrees of arc per millisecond, set by setSpeed; it stays 0 until then, so the arc does not
     * move even though the label counts down.
     */
    public float angleStep;
    public int bgColor;
    public float computedTextSize;
    /**
     * Zero or negative: minus the elapsed degrees, from 0 at the start to -360 when the full
     * length has passed.
     */
    public float currentAngle;
    public float density;
    public long elapsedTime;
    public int fontId;
    public Matrix gradientMatrix;
    public Paint paint;
    public int progressColor;
    public int progressDirection;
    public float progressLineWidth;
    public Matrix rotateMatrix;
    public boolean showProgressDot;
    public boolean showText;
    public boolean showUnit;
    public SweepGradient sweepGradient;
    public String text;
    public int textColor;
    public float textSize;
    public Typeface typeface;
    /**
     * When non-zero, onDraw uses sweepGradient as the arc shader, so sweepGradient must be set by
     * then; nothing in this class assigns either field.
     */
    public int useGradient;
    public int viewSize;
    /**
     * Gap from the view edge to the circle the dots sit on, whose radius is viewSize/2 - dotInset.
     */
    public float dotInset;
    public float dotRadius;

    public interface CountChangeListener {
    }

    public interface CountdownEndListener {
        void a();
    }

    public CountdownEndListener endListener;
    /**
     * Countdown length in seconds; 1 until setSpeed runs.
     */
    public int totalSeconds = 1;
    /**
     * Uptime in ms at which the countdown counts as started; startFrom moves it back by the
     * seconds already done.
     */
    public long startedAt;
    public boolean running;
    /**
     * Stops first, so the final elapsed value and label are fixed before the listener runs.
     */
    public final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            stopCountdown();
            if (endListener != null) {
                endListener.a();
            }
        }
    };

    public CountDownViewTest(Context context) {
        super(context);
        this.paint = null;
        // Default side is a fixed share of the screen width: 1080 px gives 1080 / 3.5 = 308.57,
        // cast down to 308.
        this.viewSize = (int) (getResources().getDisplayMetrics().widthPixels / 3.5f);
        this.text = "";
        this.progressColor = getResources().getColor(R.color.wp_countdownview_progress_color);
        this.bgColor = getResources().getColor(R.color.wp_countdownview_progress_bg_color);
        this.showText = true;
        this.showUnit = false;
        this.showProgressDot = true;
        this.animating = true;
        this.progressDirection = 0;
        this.textColor = getResources().getColor(R.color.wp_countdownview_text_color);
        initPaints(context);
    }

    public CountDownViewTest(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = null;
        this.viewSize = (int) (getResources().getDisplayMetrics().widthPixels / 3.5f);
        this.text = "";
        this.progressColor = getResources().getColor(R.color.wp_countdownview_progress_color);
        this.bgColor = getResources().getColor(R.color.wp_countdownview_progress_bg_color);
        this.showText = true;
        this.showUnit = false;
        this.showProgressDot = true;
        this.animating = true;
        this.progressDirection = 0;
        this.textColor = getResources().getColor(R.color.wp_countdownview_text_color);
        initPaints(context);
    }

    public CountDownViewTest(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.paint = null;
        this.viewSize = (int) (getResources().getDisplayMetrics().widthPixels / 3.5f);
        this.text = "";
        this.progressColor = getResources().getColor(R.color.wp_countdownview_progress_color);
        this.bgColor = getResources().getColor(R.color.wp_countdownview_progress_bg_color);
        this.showText = true;
        this.showUnit = false;
        this.showProgressDot = true;
        this.animating = true;
        this.progressDirection = 0;
        this.textColor = getResources().getColor(R.color.wp_countdownview_text_color);
        initPaints(context);
    }

    /**
     * Sizes scale with density: at density 3 the dot circle is 15 px in from the edge and the
     * moving dot's radius is 12 px.
     */
    public final void initPaints(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.dotInset = 5.0f * this.density;
        this.dotRadius = this.density * 4.0f;
        this.paint = new Paint();
        this.gradientMatrix = new Matrix();
        this.rotateMatrix = new Matrix();
        this.paint.setAntiAlias(true);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any value other than 1 takes this clockwise branch; direction 1 falls through to the
        // mirrored drawing after it.
        if (this.progressDirection != 1) {
            // Zero means unset: it is replaced with 2dp, and that value stays in the field for
            // later frames.
            if (this.progressLineWidth == 0.0f) {
                this.progressLineWidth = this.density * 2.0f;
            }
            this.paint.setStrokeWidth(this.progressLineWidth);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.bgColor);
            // The ring's box is inset by 1.2 dot radii; the moving dot, centred 5dp in with a 4dp
            // radius, reaches to 1dp from the edge and stays inside.
            float f3 = this.dotRadius * 1.2f;
            // Canvas angles start at three o'clock and turn clockwise, so -90 is the top: with the
            // dot shown the background runs from -86 for 352 degrees, leaving an 8-degree gap
            // centred on the top; otherwise it is a full circle.
            canvas.drawArc(new RectF(f3, f3, this.viewSize - f3, this.viewSize - f3), -86.0f, this.showProgressDot ? 352.0f : 360.0f, false, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
            int i2 = this.viewSize;
            // Fixed 1dp marker on the dot circle beside the top, at -0.0698 radians measured from
            // twelve o'clock.
            canvas.drawCircle((float) PickerStyler.offsetBySin(-0.06981317007977318d, (i2 / 2) - this.dotInset, i2 / 2), (float) ((this.viewSize / 2) - (Math.cos(-0.06981317007977318d) * ((this.viewSize / 2) - this.dotInset))), this.density * 1.0f, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            if (this.useGradient != 0) {
                // setConcat(translate, rotate) applies the rotation first, so the gradient turns
                // 270 degrees about its origin and is then moved to the view centre.
                this.gradientMatrix.setTranslate(this.viewSize / 2, this.viewSize / 2);
                this.rotateMatrix.setRotate(270.0f, 0.0f, 0.0f);
                this.gradientMatrix.setConcat(this.gradientMatrix, this.rotateMatrix);
                this.sweepGradient.setLocalMatrix(this.gradientMatrix);
                this.paint.setShader(this.sweepGradient);
            } else {
                this.paint.setColor(this.progressColor);
            }
            float f4 = this.dotRadius * 1.2f;
            RectF rectF = new RectF(f4, f4, this.viewSize - f4, this.viewSize - f4);
            // currentAngle is zero or negative, so the sweep is positive and the arc grows
            // clockwise: at -120 with the dot it sweeps 111 from 274 and ends at 25 degrees, and
            // without the dot it sweeps 120 from 270 and ends at 30.
            float f5 = -this.currentAngle;
            if (this.showProgressDot) {
                f5 -= 9.0f;
            }
            canvas.drawArc(rectF, this.showProgressDot ? 274.0f : 270.0f, f5, false, this.paint);
            this.paint.setShader(null);
            if (this.showProgressDot) {
                this.paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((float) PickerStyler.offsetBySin(6.3529984772593595d, (this.viewSize / 2) - this.dotInset, this.viewSize / 2), (float) ((this.viewSize / 2) - (Math.cos(6.3529984772593595d) * ((this.viewSize / 2) - this.dotInset))), this.density * 1.0f, this.paint);
                this.paint.setStrokeWidth(0.0f);
                // The moving dot sits 356 - currentAngle degrees clockwise from twelve o'clock:
                // currentAngle -120 gives 476, the same as 116.
                canvas.drawCircle((float) ((Math.sin(((356.0f - this.currentAngle) * 3.141592653589793d) / 180.0d) * ((this.viewSize / 2) - this.dotInset)) + (this.viewSize / 2)), (float) ((this.viewSize / 2) - (Math.cos(((356.0f - this.currentAngle) * 3.141592653589793d) / 180.0d) * ((this.viewSize / 2) - this.dotInset))), this.dotRadius, this.paint);
            }
            if (this.showText) {
                this.paint.setStrokeWidth(0.0f);
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.textColor);
                if (this.typeface != null) {
                    this.paint.setTypeface(this.typeface);
                }
                if (this.textSize == 0.0f) {
                    // Auto size depends on trimmed length: with viewSize 300, "20" gets 150 and
                    // "120" gets 120; an explicit textSize of 60 gives 60 and 40 for the same
                    // labels.
                    this.computedTextSize = this.text.trim().length() < 3 ? this.viewSize / 2.0f : (this.viewSize / 5.0f) * 2.0f;
                } else if (this.text.trim().length() < 3) {
                    this.computedTextSize = this.textSize;
                } else {
                    this.computedTextSize = (this.textSize / 3.0f) * 2.0f;
                }
                this.paint.setTextSize(this.computedTextSize);
                this.paint.setTextAlign(Paint.Align.CENTER);
                // Width and metrics come from the paint's current typeface; the fontId font is
                // applied only after them.
                float measureText = this.paint.measureText(this.text);
                Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
                Typeface font = this.fontId != 0 ? ResourcesCompat.getFont(getContext(), this.fontId) : this.typeface;
                this.paint.setTypeface(font);
                this.paint.setFakeBoldText(true);
                // The baseline is the centre minus the midpoint of the top and bottom metrics,
                // which centres the glyph box: top -40 and bottom 10 put it 15 px below the
                // centre.
                canvas.drawText(this.text, this.viewSize / 2.0f, (this.viewSize / 2.0f) - ((fontMetrics.bottom + fontMetrics.top) / 2.0f), this.paint);
                if (this.showUnit) {
                    this.paint.setTextSize(this.paint.getTextSize() * 0.7f);
                    // The unit mark is drawn at 70% of the label size, centred on the label's
                    // right edge and sitting on the centre line, not on the label's baseline.
                    canvas.drawText("\"", (this.viewSize / 2.0f) + (measureText / 2.0f), this.viewSize / 2.0f, this.paint);
                }
            }
            // Advances the clock after drawing, so the next frame shows the new label and angle.
            updateElapsed();
            return;
        }
        if (this.progressLineWidth == 0.0f) {
            this.progressLineWidth = 2.0f * this.density;
        }
        this.paint.setStrokeWidth(this.progressLineWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.bgColor);
        float f6 = this.dotRadius * 1.2f;
        // Mirrored background from where the progress arc ends, turning counterclockwise back
        // toward the top: at -120 it starts at -210 and sweeps -236 with the dot (ending at -86)
        // or -240 without it (ending at the top).
        canvas.drawArc(new RectF(f6, f6, this.viewSize - f6, this.viewSize - f6), this.currentAngle - 90.0f, -this.currentAngle - (this.showProgressDot ? 356.0f : 360.0f), false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        int i3 = this.viewSize;
        canvas.drawCircle((float) PickerStyler.offsetBySin(0.06981317007977318d, (i3 / 2) - this.dotInset, i3 / 2), (float) ((this.viewSize / 2) - (Math.cos(0.06981317007977318d) * ((this.viewSize / 2) - this.dotInset))), this.density * 1.0f, this.paint);
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
        if (this.useGradient != 0) {
            this.gradientMatrix.setTranslate(this.viewSize / 2, this.viewSize / 2);
            this.rotateMatrix.setRotate(270.0f, 0.0f, 0.0f);
            this.gradientMatrix.setConcat(this.gradientMatrix, this.rotateMatrix);
            this.sweepGradient.setLocalMatrix(this.gradientMatrix);
            this.paint.setShader(this.sweepGradient);
        } else {
            this.paint.setColor(this.progressColor);
        }
        float f8 = this.dotRadius * 1.2f;
        RectF rectF2 = new RectF(f8, f8, this.viewSize - f8, this.viewSize - f8);
        // The negative angle is used as it is, so the arc grows counterclockwise: at -120 with the
        // dot it sweeps -119 from 266 and ends at 147, and without the dot it sweeps -120 from 270
        // and ends at 150, where the background starts.
        float f7 = this.currentAngle;
        if (this.showProgressDot) {
            f7++;
        }
        canvas.drawArc(rectF2, this.showProgressDot ? 266.0f : 270.0f, f7, false, this.paint);
        this.paint.setShader(null);
        if (this.showProgressDot) {
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) PickerStyler.offsetBySin(6.213372137099814d, (this.viewSize / 2) - this.dotInset, this.viewSize / 2), (float) ((this.viewSize / 2) - (Math.cos(6.213372137099814d) * ((this.viewSize / 2) - this.dotInset))), this.density * 1.0f, this.paint);
            this.paint.setStrokeWidth(0.0f);
            // The moving dot sits at currentAngle degrees from twelve o'clock, so negative angles
            // place it counterclockwise of the top.
            canvas.drawCircle((float) ((Math.sin((this.currentAngle * 3.141592653589793d) / 180.0d) * ((this.viewSize / 2) - this.dotInset)) + (this.viewSize / 2)), (float) ((this.viewSize / 2) - (Math.cos((this.currentAngle * 3.141592653589793d) / 180.0d) * ((this.viewSize / 2) - this.dotInset))), this.dotRadius, this.paint);
        }
        if (this.showText) {
            this.paint.setStrokeWidth(0.0f);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.textColor);
            if (this.typeface != null) {
                this.paint.setTypeface(this.typeface);
            }
            if (this.textSize == 0.0f) {
                this.computedTextSize = this.text.trim().length() < 3 ? this.viewSize / 2.0f : (this.viewSize / 5.0f) * 2.0f;
            } else if (this.text.trim().length() < 3) {
                this.computedTextSize = this.textSize;
            } else {
                this.computedTextSize = (this.textSize / 3.0f) * 2.0f;
            }
            this.paint.setTextSize(this.computedTextSize);
            this.paint.setTextAlign(Paint.Align.CENTER);
            float measureText2 = this.paint.measureText(this.text);
            Paint.FontMetrics fontMetrics2 = this.paint.getFontMetrics();
            Typeface font2 = this.fontId != 0 ? ResourcesCompat.getFont(getContext(), this.fontId) : this.typeface;
            this.paint.setTypeface(font2);
            this.paint.setFakeBoldText(true);
            canvas.drawText(this.text, this.viewSize / 2.0f, (this.viewSize / 2.0f) - ((fontMetrics2.bottom + fontMetrics2.top) / 2.0f), this.paint);
            if (this.showUnit) {
                this.paint.setTextSize(this.paint.getTextSize() * 0.7f);
                canvas.drawText("\"", (this.viewSize / 2.0f) + (measureText2 / 2.0f), this.viewSize / 2.0f, this.paint);
            }
        }
        updateElapsed();
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Parent constraints are ignored and the view is always a viewSize square, so a setWidth
        // change shows only after the next measure.
        setMeasuredDimension(this.viewSize, this.viewSize);
    }

    public void setBgColor(int i) {
        this.bgColor = i;
    }

    public void setColor(int i) {
        this.progressColor = i;
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
    }

    public void setFontId(int i) {
        this.fontId = i;
    }

    public void setOnCountdownEndListener(CountdownEndListener countdownEndListener) {
        this.endListener = countdownEndListener;
    }

    public void setProgressDirection(int i) {
        this.progressDirection = i;
    }

    public void setProgressLineWidth(float f) {
        this.progressLineWidth = f;
    }

    public void setShowProgressDot(boolean z) {
        this.showProgressDot = z;
    }

    public void setShowText(boolean z) {
        this.showText = z;
    }

    public void setShowUnit(boolean z) {
        this.showUnit = z;
    }

    public void setSpeed(int i) {
        // Degrees per millisecond so the full length spans 360: setSpeed(30) gives 360 / 30000 =
        // 0.012, and after 10 s the angle is -120.
        this.angleStep = 360.0f / (i * 1000);
        this.totalSeconds = i;
    }

    /** Runs the countdown from the given seconds already elapsed; the end listener is told when it is up. */
    public void startFrom(int elapsedSeconds) {
        // Example: totalSeconds 30 and startFrom(5) move the start back 5000 ms and post endTask
        // 25000 ms ahead; startFrom(40) clamps the delay to 0, so endTask fires at once.
        this.startedAt = SystemClock.uptimeMillis() - elapsedSeconds * 1000L;
        this.running = true;
        // Any earlier end task is removed, so a restart cannot end the new run early.
        removeCallbacks(this.endTask);
        postDelayed(this.endTask, Math.max(this.totalSeconds - elapsedSeconds, 0) * 1000L);
        updateElapsed();
        invalidate();
    }

    /** Stops the countdown where it is, without telling the end listener. */
    public void stopCountdown() {
        // Elapsed time is sampled before running is cleared, so the label and angle freeze at the
        // moment of stopping and later calls leave them there.
        updateElapsed();
        this.running = false;
        removeCallbacks(this.endTask);
    }

    public void setTextColor(int i) {
        this.textColor = i;
    }

    public void setTextSize(float f) {
        this.textSize = f;
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setWidth(int i) {
        this.viewSize = i;
    }

    public final void updateElapsed() {
        if (!this.animating) {
            return;
        }
        if (this.running) {
            // Clamped to the full length, so the label never goes below 0 and, with angleStep from
            // setSpeed, the angle never passes -360.
            this.elapsedTime = Math.min(SystemClock.uptimeMillis() - this.startedAt, this.totalSeconds * 1000L);
            // Remaining time rounded up to whole seconds: with 30 s total, 10000 ms shows 20,
            // 10001 still shows 20, 29001 shows 1 and 30000 shows 0.
            this.text = String.valueOf((this.totalSeconds * 1000L - this.elapsedTime + 999) / 1000);
            // Requests the next frame; onDraw calls back into this method, which keeps the
            // animation going until running is cleared.
            postInvalidateOnAnimation();
        }
        // Angle is negative elapsed time times the step.
        this.currentAngle = ((float) (-this.elapsedTime)) * this.angleStep;
    }
}
