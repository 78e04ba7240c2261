package app.util2;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.google.gson.internal.g_2;

public final class ProgressStartListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialProgressRunner target;
    public final int maxProgress;
    public final int stepSize;
    public final SequentialProgressRunner.StepListener callback;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        SequentialProgressRunner runner = this.target;
        int max = this.maxProgress;
        int step = this.stepSize;
        SequentialProgressRunner.StepListener callbackVar = this.callback;

        try {
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(g_2.c("", ""));
            }

            int progress = (Integer) animatedValue;
            runner.getProgressBar().setProgress(progress);
            if (progress == max - step) {
                try {
                    ValueAnimator endAnimator = ValueAnimator.ofInt(progress, max);
                    endAnimator.setDuration((long) ((float) (runner.getIntervalMs() * (max - progress)) * 2.0F / (float) 100));
                    endAnimator.setInterpolator(new DecelerateInterpolator());
                    endAnimator.addUpdateListener(new ProgressEndListener(runner, max, callbackVar));
                    endAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ProgressStartListener(SequentialProgressRunner runner, int maxProgress, int stepSize, SequentialProgressRunner.StepListener callback) {
        this.target = runner;
        this.maxProgress = maxProgress;
        this.stepSize = stepSize;
        this.callback = callback;
    }

}
