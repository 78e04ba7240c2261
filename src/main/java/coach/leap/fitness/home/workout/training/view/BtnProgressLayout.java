/*
 * A button-shaped progress bar that fills a rounded rectangle with a gradient from the left edge
 * up to the current progress. Progress is kept in ticks of one twentieth of a unit: the setters
 * and the maxProgress attribute multiply by 20. start schedules a ProgressTimerTask that adds one
 * tick every 50/speed ms on a Timer thread, posting redraws and main-thread listener callbacks
 * until the maximum is reached and stop runs. Both Paint fields are static, so every instance
 * draws with the paints built by the most recently constructed view.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import coach.leap.fitness.home.workout.training.R;
import cd.CalendarUtils;
import com.google.gson.internal.g_2;
import guide.ProgressLayoutListener;
import logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class BtnProgressLayout extends View implements Animatable {

    public static Paint backgroundPaint, progressPaint;

    public boolean running = false;

    /**
     * currentProgress and maxProgress hold ticks, 20 per unit; viewWidth and viewHeight are the
     * spec sizes from onMeasure.
     */
    public int viewWidth, viewHeight, currentProgress = 0, maxProgress;

    public float cornerRadius = 0, speed = 1;

    public Timer timer;

    public boolean autoProgress;

    public int startColor, endColor;

    public ProgressLayoutListener progressListener;

    public BtnProgressLayout(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        setWillNotDraw(false);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BtnProgressLayout);
        this.autoProgress = mTypedArray.getBoolean(0, true);
        int maxProgress = mTypedArray.getInt(5, 100);
        // With the default of 100 units the maximum is 2000 ticks, which at speed 1 takes about
        // 2000 × 50 ms = 100 s to fill.
        this.maxProgress = maxProgress * 20;
        this.startColor = mTypedArray.getColor(4, 301989887);
        this.endColor = mTypedArray.getColor(3, 301989887);
        int backgroundColor = mTypedArray.getColor(1, 0);
        this.cornerRadius = mTypedArray.getDimension(6, 30f);
        mTypedArray.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    /**
     * The right and bottom edges are the width and height arguments themselves, so the shape
     * measures width − x by height − y. Radii are clamped to between 0 and half the matching side:
     * for 200 × 60 with radius 30 both stay 30, leaving straight top and bottom runs of 140 and no
     * straight sides.
     */
    public final Path createRoundRectPath(float x, float y, float width, float height, float radX, float radY){
        Path roundRectPath = new Path();

        if(radX < 0)
            radX = 0;
        if(radY < 0)
            radY = 0;
        float width2 = width - x;
        float height2 = height - y;
        if(radX > width2/2)
            radX = width2/2;
        if(radY > height2/2)
            radY = height2/2;
        float widthMinusCorners = (width2 - (2 * radX));
        float heightMinusCorners = (height2 - (2 * radY));

        // Traced anticlockwise from the right edge just below the top-right corner, each corner a
        // quadratic curve through its square corner point.
        roundRectPath.moveTo(width, y + radY);
        roundRectPath.rQuadTo(0, -radY, -radX, -radY);//top-right corner
        roundRectPath.rLineTo(-widthMinusCorners, 0);
        roundRectPath.rQuadTo(-radX, 0, -radX, radY); //top-left corner
        roundRectPath.rLineTo(0, heightMinusCorners);

        roundRectPath.rQuadTo(0, radY, radX, radY);//bottom-left corner
        roundRectPath.rLineTo(widthMinusCorners, 0);
        roundRectPath.rQuadTo(radX, 0, radX, -radY); //bottom-right corner

        roundRectPath.rLineTo(0, -heightMinusCorners);

        roundRectPath.close();//Given close, last lineto can be removed.
        return roundRectPath;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawPath(createRoundRectPath(0, 0, viewWidth, viewHeight, cornerRadius, cornerRadius), backgroundPaint);
        // Everything up to restoreToCount goes into a separate layer, so the DST_OUT erase below
        // removes only progress fill, not the background path.
        int ca = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Path path = createRoundRectPath(0, 0, viewWidth, viewHeight, cornerRadius, cornerRadius);
        // The gradient ends at the progress edge in integer pixels: width 300 at 500 of 2000 ticks
        // gives 300 × 500 / 2000 = 75. The zero check avoids dividing by zero.
        LinearGradient linearGradient = new LinearGradient(0,0,maxProgress == 0 ? 0 : viewWidth * currentProgress / maxProgress, 0, startColor,
                endColor, Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);
        canvas.drawPath(path, progressPaint);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT clears the fill from the progress edge to the right, leaving only the filled
        // part of the rounded shape.
        canvas.drawRect((maxProgress == 0) ? 0 : (viewWidth * currentProgress / maxProgress), 0, viewWidth, viewHeight, progressPaint);
        // Reset so the shared paint does not erase on the next draw.
        progressPaint.setXfermode(null);
        canvas.restoreToCount(ca);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the specs as given, not from the measured dimensions.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setAutoProgress(boolean autoProgress) {
        this.autoProgress = autoProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress * 20;
        // postInvalidate lets these setters and the timer thread ask for a redraw away from the UI
        // thread.
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress * 20;
        postInvalidate();
    }

    public void setProgressLayoutListener(ProgressLayoutListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setSpeed(float speed) {
        // Below Android M the call is ignored and speed keeps its current value.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.speed = speed;
            if(isRunning()) {
                // Restarting replaces the timer so the new period takes effect; speed 2 gives a 25
                // ms tick.
                start();
            }
        }
    }

    @Override
    public void start() {
        // Does nothing unless autoProgress is set, and running then stays false.
        if(autoProgress) {
            running = true;
            // A cancelled Timer cannot schedule again, so any existing one is cancelled and
            // replaced.
            if(timer == null){
                timer = new Timer();
            }else{
                timer.cancel();
                timer = new Timer();
            }
            // Builds a debug line with the speed, period, maximum and current ticks; the labels
            // come from g_2.c and CalendarUtils.
            StringBuilder builder = new StringBuilder();
            builder.append(speed);
            builder.append(g_2.c("aC01YyBlIXUeZSA=", "t3EFHEos"));
            builder.append((long)(50/speed));
            builder.append(g_2.c("PW1SeD0=", "IOQLSM0y"));
            CalendarUtils.appendIntAndLabel(builder, maxProgress, "FGMHcjFlK3Q9", "6OIYtOlm");
            Logger.forest.debug(builder.append(currentProgress).toString(), new Object[0]);
            // The first tick runs at once, then every 50/speed ms, with the fraction cut off by
            // the long cast: speed 3 gives 16 ms.
            timer.schedule(new ProgressTimerTask(), 0, (long)(50/speed));
        }
    }

    @Override
    public void stop() {
        running = false;
        if(timer != null)
            timer.cancel();
        postInvalidate();
    }

    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Checked on every tick because a run already under way when stop is called still
            // arrives here.
            if(running){
                // Completion needs exact equality, so a currentProgress set above the maximum is
                // never caught here and keeps climbing.
                if(currentProgress == maxProgress){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressLayoutListener listener = progressListener;
                            if(listener != null)
                                listener.onProgressFinished();
                        }
                    });
                    // stop cancels the timer from its own thread, so no further ticks are
                    // scheduled.
                    stop();
                    return;
                }
                // The posted callback reads currentProgress when it runs on the main thread, so it
                // can see a later value than this tick produced.
                postInvalidate();
                currentProgress++;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressLayoutListener listener = progressListener;
                        if(listener != null) {
                            int progress = currentProgress;
                            // Passes ticks and whole units: tick 45 reports 45 and 2.
                            listener.onProgressChanged(progress, progress/20);
                        }
                    }
                });
            }
        }
    }
}
