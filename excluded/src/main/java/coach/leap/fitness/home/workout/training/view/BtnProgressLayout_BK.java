/*
 * Progress bar that also implements Animatable: start posts tickRunnable on the view's Handler
 * only when auto progress is on, and stop clears running, removes that runnable and repaints.
 * Current and maximum progress are stored at twenty times the caller's values, and refreshProgress
 * copies both into the ProgressBar. The static access methods expose the fields, the handler and
 * refreshProgress to code outside the class. accessNotifyListener and setProgressLayoutListener do
 * nothing.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import coach.leap.fitness.home.workout.training.R;

import internal.app.fitness.home.workout.training.view.ProgressTickRunnable;

import lib.kit.widget.progress.ProgressLayoutListener;

public class BtnProgressLayout_BK extends ProgressBar implements Animatable {
    public boolean autoProgress;
    public int currentProgress;
    public Handler handler;
    public int maxProgress;
    /**
     * Set by start and cleared by stop; isRunning reports it.
     */
    public boolean running;
    public final Runnable tickRunnable;

    public void setProgressLayoutListener(ProgressLayoutListener progressLayoutListener) {
    }

    public BtnProgressLayout_BK(Context context) {
        // Both shorter constructors pass the same style attribute that the three-argument
        // constructor uses.
        this(context, null, 16842872);
    }

    public BtnProgressLayout_BK(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 16842872);
    }

    public BtnProgressLayout_BK(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 16842872);
        this.running = false;
        this.currentProgress = 0;
        this.tickRunnable = new ProgressTickRunnable(this);
        // Clears the skip-drawing flag so this view's onDraw runs.
        setWillNotDraw(false);
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_progressbar_btn));
        // The Handler is bound to the constructing thread's Looper, and start and stop post and
        // remove ticks on it.
        this.handler = new Handler();
    }

    public static boolean accessRunning(BtnProgressLayout_BK layout) {
        return layout.running;
    }

    public static int accessCurrentProgress(BtnProgressLayout_BK layout) {
        return layout.currentProgress;
    }

    public static int accessMaxProgress(BtnProgressLayout_BK layout) {
        return layout.maxProgress;
    }

    public static void accessNotifyListener(BtnProgressLayout_BK layout) {
    }

    public static void accessRefreshProgress(BtnProgressLayout_BK layout) {
        layout.refreshProgress();
    }

    public static Runnable accessTickRunnable(BtnProgressLayout_BK layout) {
        return layout.tickRunnable;
    }

    public static Handler accessHandler(BtnProgressLayout_BK layout) {
        return layout.handler;
    }

    /**
     * Returns the stored value so a caller can use the assignment as an expression.
     */
    public static int accessSetCurrentProgress(BtnProgressLayout_BK layout, int progress) {
        layout.currentProgress = progress;
        return progress;
    }

    @Override // android.graphics.drawable.Animatable
    public boolean isRunning() {
        return this.running;
    }

    @Override // android.widget.ProgressBar, android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        MeasureSpec.getSize(i);
        MeasureSpec.getSize(i2);
    }

    public void setAutoProgress(boolean z) {
        this.autoProgress = z;
    }

    public void setCurrentProgress(int i) {
        // Scaled by 20: setCurrentProgress(3) with setMaxProgress(5) stores 60 of 100, so the bar
        // still shows three fifths.
        this.currentProgress = i * 20;
        refreshProgress();
    }

    public void setMaxProgress(int i) {
        this.maxProgress = i * 20;
        refreshProgress();
    }

    @Override // android.graphics.drawable.Animatable
    public void start() {
        if (this.autoProgress) {
            this.running = true;
            // Every pending post is dropped first, so repeated starts leave only one tick queued.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(this.tickRunnable, 0L);
        }
    }

    @Override // android.graphics.drawable.Animatable
    public void stop() {
        this.running = false;
        this.handler.removeCallbacks(this.tickRunnable);
        refreshProgress();
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max: with an
     * old max of 100, a progress of 150 under a new max of 200 would otherwise be cut to 100.
     */
    public final void refreshProgress() {
        setMax(this.maxProgress);
        setProgress(this.currentProgress);
    }
}
