package app.listener2;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.drink.WaterTrackerGoalFragment;
import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;

import com.google.gson.internal.g_2;

public final class RingProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
  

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
        WaterTrackerGoalFragment fragment = (WaterTrackerGoalFragment) this.target;
        ArgChecks.checkNotNullParameter(fragment, "this$0");
        ArgChecks.checkNotNullParameter(objectAnim, "animation");
        TextView progressText = (TextView) fragment.findCachedViewById(R.id.circle_current_process);
        if (progressText != null) {
          progressText.setText(objectAnim.getAnimatedValue() + "%");
        }
        return;
      }
    }
  }
  public final Object target;

  public final int kind;

  public RingProgressAnimListener(Object target,int kind){
    this.kind = kind;
    this.target = target;
  }
}
