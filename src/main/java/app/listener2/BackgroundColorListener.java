package app.listener2;

import android.animation.ValueAnimator;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;

import com.zaldadex.music_lib.ui.MusicSettingActivity;

import workout.ui.InfoFragment;
import app.util3.ArgChecks;
import app.guide.WorkoutInfoFragment;

public final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public BackgroundColorListener(Object target, int type) {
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
                    InfoFragment workoutInfoFragment = (WorkoutInfoFragment) target;
                    int stateHidden = WorkoutInfoFragment.STATE_HIDDEN;
                    ArgChecks.checkNotNullParameter(workoutInfoFragment, com.google.gson.internal.g_2.c("", ""));
                    ArgChecks.checkNotNullParameter(valueAnim, com.google.gson.internal.g_2.c("", ""));
                    Object animatedValue = valueAnim.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                    }
                    workoutInfoFragment.mainContainer.setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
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
