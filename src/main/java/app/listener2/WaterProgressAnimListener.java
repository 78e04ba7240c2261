package app.listener2;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;
import coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView;

import com.google.gson.internal.g_2;

public final class WaterProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
  
  public final Object target;

  @Override
  public final void onAnimationUpdate(ValueAnimator objectAnim) {
    switch(this.kind){
      case 0: {
        WorkoutInstructionSettingActivity activity = (WorkoutInstructionSettingActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        ArgChecks.checkNotNullParameter(objectAnim, g_2.c("", ""));
        Object animatedValue = objectAnim.getAnimatedValue();
        if (animatedValue == null) {
          throw new NullPointerException(g_2.c("",
                  ""));
        }
        int argb = Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0);
        ((ConstraintLayout) activity.findCachedViewById(R.id.ly_root)).setBackgroundColor(argb);
        return;
      }
      default: {
        DrinkWaterAnimView animView = (DrinkWaterAnimView) this.target;
        ArgChecks.checkNotNullParameter(animView, g_2.c("", ""));
        ArgChecks.checkNotNullParameter(objectAnim, g_2.c("", ""));
        TextView progressText = (TextView) animView.getCachedView(R.id.tv_progress);
        if (progressText != null) {
          progressText.setText(objectAnim.getAnimatedValue() + "%");
        }
        return;
      }
    }
  }


  public final int kind;

  public WaterProgressAnimListener(Object target,int kind) {
    this.kind = kind;
    this.target = target;
  }
}
