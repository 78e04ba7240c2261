package app.util2;

import android.animation.ValueAnimator;

import com.google.gson.internal.g_2;

public final class ProgressEndListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialProgressRunner target;
    public final int endValue;
    public final SequentialProgressRunner.StepListener callback;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        SequentialProgressRunner runner = this.target;
        int end = this.endValue;
        SequentialProgressRunner.StepListener callbackVar = this.callback;

        try {
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(g_2.c("",""));
            }

            int progress = (Integer) animatedValue;
            runner.getProgressBar().setProgress(progress);
            if (progress == end) {
                callbackVar.onStep(end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ProgressEndListener(SequentialProgressRunner runner, int endValue, SequentialProgressRunner.StepListener callback) {
        this.target = runner;
        this.endValue = endValue;
        this.callback = callback;
    }

}
