package app.listener2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.ActionRunnable;
import app.guide.GenderGuideFragment;
import app.guide.GuideNameFragment;
import app.guide.IapPromoteFragment;
import app.guide.WorkoutInfoFragment;
import app.base.BaseToolbarFragment;
import app.prefs.WaterRecordDataSource;
import display.DensityUtils;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity;
import coach.leap.fitness.home.workout.training.view.GenderSelectView;

import com.solrodex.fliptimerviewlibrary.AlignedTextView;
import com.solrodex.fliptimerviewlibrary.CountDownDigit;
import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.waterplan.data.WaterRecordRepository;
import com.google.gson.internal.g_2;

import app.util3.ArgChecks;
import app.steps.util.AppUtils;
import session.SessionController;
import kotlin.Pair;

import java.util.List;
import java.util.Objects;

public final class DeferredTaskRunnable implements Runnable {
  public final Object target;

  public final int kind;

  @Override
  public final void run() {
    switch(this.kind){
      case 0: {
        DrinkDetailActivity activity = (DrinkDetailActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        WaterRecordDataSource dataSource = WaterRecordRepository.Companion.getInstance(activity).recordDao();
        ArgChecks.checkNotNullParameter(dataSource, g_2.c("", ""));
        activity.waterRepository = dataSource;
        List<WeekWorkoutsInfo> weeks = activity.buildWeekWorkouts(null, 5);
        g_2.c("", "");
        activity.weekList = weeks;
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(activity, 1));
        return;
      }
      case 1: {
        ExerciseResultActivity activity = (ExerciseResultActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        Pair[] extras = new Pair[1];
        String extraKey = g_2.c("", "");
        WorkoutSp prefs = WorkoutSp.INSTANCE;
        Objects.requireNonNull(prefs);
        Class<SetFirstReminderActivity> targetClass = SetFirstReminderActivity.class;
        Boolean value = !prefs.getHasSetReminder();
        extras[0] = new Pair<>(extraKey, value);
        activity.startActivityForResult(AppUtils.buildIntent(activity, targetClass, extras), 1000);
        activity.overridePendingTransition(0, 0);
        return;
      }
      case 2: {
        MyAllActionsActivity activity = (MyAllActionsActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.findViewById(R.id.maskView).animate().alpha(1.0F).setDuration(300L).start();
        ((ConstraintLayout) activity.findViewById(R.id.contentLy)).setY(activity.getResources().getDisplayMetrics().heightPixels);
        ((ConstraintLayout) activity.findViewById(R.id.contentLy)).setVisibility(0);
        ((ConstraintLayout) activity.findViewById(R.id.contentLy)).animate().translationY(0.0F).setDuration(300L).start();
        return;
      }
      case 3: {
        GenderGuideFragment fragment = (GenderGuideFragment) this.target;
        ArgChecks.checkNotNullParameter(fragment, g_2.c("", ""));
        ((GenderSelectView) fragment.requireView().findViewById(R.id.genderSelectView)).selectable = true;
        return;
      }
      case 4: {
        GuideNameFragment fragment = (GuideNameFragment) this.target;
        ArgChecks.checkNotNullParameter(fragment, g_2.c("", ""));
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()
                && fragment.requireView().findViewById(R.id.et_name) != null) {
          androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
          constraints.clone((ConstraintLayout) fragment.requireView().findViewById(R.id.guide_name_root));
          Activity hostActivity = fragment.requireActivity();
          g_2.c("", "");
          g_2.c("", "");
          View decorView = hostActivity.getWindow().getDecorView();
          ArgChecks.checkNotNullExpressionValue(decorView,
                  g_2.c("", ""));
          int height = decorView.getHeight();
          Rect rect = new Rect();
          decorView.getWindowVisibleDisplayFrame(rect);
          // the visible frame ends above two thirds of the window while the soft keyboard is open
          if (height * 2 / 3 > rect.bottom) {
            ((TextView) fragment.requireView().findViewById(R.id.name_btn)).setVisibility(0);
            constraints.setVerticalWeight(R.id.space_2, 160.0F);
          } else {
            ((TextView) fragment.requireView().findViewById(R.id.name_btn)).setVisibility(4);
            constraints.setVerticalWeight(R.id.space_2, 260.0F);
          }
          constraints.applyTo((ConstraintLayout) fragment.requireView().findViewById(R.id.guide_name_root));
        }
        return;
      }
      case 5: {
        BaseToolbarFragment fragment = (IapPromoteFragment) this.target;
        ArgChecks.checkNotNullParameter(fragment, g_2.c("", ""));
        try {
          PremiumActivity.Companion.start(fragment.requireActivity(), 6, null);
          fragment.requireActivity().finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
      case 6: {
        WorkoutInfoFragment fragment = (WorkoutInfoFragment) this.target;
        ArgChecks.checkNotNullParameter(fragment, g_2.c("", ""));
        if (fragment.isAdded()) {
          ValueAnimator animator = ValueAnimator.ofInt(0, 127);
          animator.setDuration(300L);
          animator.addUpdateListener(new BackgroundColorListener(fragment, 1));
          animator.start();
          fragment.requireView().findViewById(R.id.info_main_detail_container).setY(DensityUtils.getScreenHeight(fragment.getActivity()));
          fragment.requireView().findViewById(R.id.info_main_detail_container).setVisibility(0);
          fragment.requireView().findViewById(R.id.info_main_detail_container).animate().translationY(0.0F).setDuration(300L).start();
        }
        return;
      }
      case 7: {
        Activity activity = (Activity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        Toast.makeText(activity,
                g_2.c("",
                ""), 0).show();
        return;
      }
      case 8: {
        CountDownDigit digit = (CountDownDigit) this.target;
        ArgChecks.checkNotNullParameter(digit, g_2.c("", ""));
        ((AlignedTextView) digit.findViewById(R.id.backLowerText))
                .setText(((AlignedTextView) digit.findViewById(R.id.frontLowerText)).getText());
        return;
      }
      default: {
        SessionController controller = (SessionController) this.target;
        try {
          controller.execute();
        } finally {
          controller.complete();
        }
        return;
      }
    }
  }

  public DeferredTaskRunnable(Object target,int kind){
    this.target = target;
    this.kind = kind;
  }
}
