package app.listener2;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;

import com.cytevex.widget.ActionPlayView;
import com.cytevex.widget.picker.NumberPickerView;

import app.util3.ArgChecks;

public final class SpeedPickerListener implements NumberPickerView.e_2 {
    public final VideoSpeedActivity activity;
    public final float[] speeds;

    public SpeedPickerListener(VideoSpeedActivity activity, float[] speeds) {
        this.activity = activity;
        this.speeds = speeds;
    }

    @Override
    public final void a(NumberPickerView picker, int oldVal, int newVal) {
        VideoSpeedActivity videoSpeedActivity = activity;
        float[] speedValues = speeds;
        String configKey = VideoSpeedActivity.configKey;
        ArgChecks.checkNotNullParameter(videoSpeedActivity, com.google.gson.internal.g_2.c("", ""));
        ArgChecks.checkNotNullParameter(speedValues, com.google.gson.internal.g_2.c("", ""));
        try {
            videoSpeedActivity.currentSpeed = speedValues[newVal];
            ((ActionPlayView) videoSpeedActivity.findCachedView(R.id.action_video)).setPlaySpeed(videoSpeedActivity.currentSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
