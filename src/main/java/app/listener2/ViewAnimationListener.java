package app.listener2;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.PulseLayout;

import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.cytevex.widget.RoundProgressBar;

import app.util3.ArgChecks;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public ViewAnimationListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnim) {
        switch (type) {
            case 0:
                {
                    VideoSpeedActivity activity = (VideoSpeedActivity) target;
                    String configKey = VideoSpeedActivity.configKey;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    ArgChecks.checkNotNullParameter(valueAnim, com.google.gson.internal.g_2.c("", ""));
                    Object animatedValue = valueAnim.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                    }
                    ((ConstraintLayout) activity.findViewById(R.id.ly_root)).setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
                    return;
                }
            case 1:
                {
                    DailyDrinkView dailyDrinkView = (DailyDrinkView) target;
                    ArgChecks.checkNotNullParameter(dailyDrinkView, com.google.gson.internal.g_2.c("", ""));
                    ArgChecks.checkNotNullParameter(valueAnim, com.google.gson.internal.g_2.c("", ""));
                    RoundProgressBar roundProgressBar = (RoundProgressBar) dailyDrinkView.findViewById(R.id.water_progress);
                    if (roundProgressBar != null) {
                        Object animatedValue = valueAnim.getAnimatedValue();
                        if (animatedValue == null) {
                            throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                        }
                        roundProgressBar.setProgress(((Integer) animatedValue).intValue());
                    }
                    return;
                }
            case 2:
                {
                    PulseLayout pulseLayout = (PulseLayout) target;
                    int defaultState = PulseLayout.DEFAULT_STATE;
                    ArgChecks.checkNotNullParameter(pulseLayout, com.google.gson.internal.g_2.c("", ""));
                    ArgChecks.checkNotNullParameter(valueAnim, com.google.gson.internal.g_2.c("", ""));
                    Object animatedValue = valueAnim.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                    }
                    int intValue = ((Integer) animatedValue).intValue();
                    for (PulseLayout.Pulse pulse : pulseLayout.pulses) {
                        long startTime = pulse.startTime;
                        long current = intValue;
                        if (!(startTime <= current && current <= pulse.endTime)) {
                            // Outside this pulse's time window: reset to the resting state.
                            pulseLayout.config.getClass();
                            pulse.alpha = 0.9f;
                            pulse.scaleX = 1.0f;
                            pulse.scaleY = 1.0f;
                        } else {
                            float fraction = ((current - startTime) * 1.0f) / (pulse.endTime - startTime);
                            FloatEvaluator floatEvaluator = pulse.evaluator;
                            pulseLayout.config.getClass();
                            Double startAlpha = 0.9;
                            pulseLayout.config.getClass();
                            Object alphaValue = floatEvaluator.evaluate(fraction, startAlpha, Double.valueOf(0.0));
                            ArgChecks.checkNotNullExpression(alphaValue, com.google.gson.internal.g_2.c("", ""));
                            pulse.alpha = ((Number) alphaValue).floatValue();
                            Object scaleXValue = pulse.evaluator.evaluate(fraction, Float.valueOf(1.0f), Float.valueOf(pulseLayout.targetScaleX));
                            ArgChecks.checkNotNullExpression(scaleXValue, com.google.gson.internal.g_2.c("", ""));
                            pulse.scaleX = ((Number) scaleXValue).floatValue();
                            Object scaleYValue = pulse.evaluator.evaluate(fraction, Float.valueOf(1.0f), Float.valueOf(pulseLayout.targetScaleY));
                            ArgChecks.checkNotNullExpression(scaleYValue, com.google.gson.internal.g_2.c("", ""));
                            pulse.scaleY = ((Number) scaleYValue).floatValue();
                        }
                    }
                    pulseLayout.invalidate();
                    return;
                }
            default:
                {
                    MusicSettingActivity activity = (MusicSettingActivity) target;
                    MusicSettingActivity.Companion launcher = MusicSettingActivity.Companion;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    ArgChecks.checkNotNullParameter(valueAnim, com.google.gson.internal.g_2.c("", ""));
                    Object animatedValue = valueAnim.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                    }
                    ((ConstraintLayout) activity.findViewById(R.id.ly_container)).setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
                    return;
                }
        }
    }
}
