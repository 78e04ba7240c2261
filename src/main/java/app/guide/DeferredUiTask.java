package app.guide;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.drink.DrinkLockedFragment;
import app.plan.AppGlobals;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;
import coach.leap.fitness.home.workout.training.view.DailyStepView;

import com.cytevex.widget.RoundProgressBar;

import app.util3.ArgChecks;
import app.steps.util.StepUtils;

public final class DeferredUiTask implements Runnable {
        public final int kind;

        public DeferredUiTask(Object target, int position, int kind) {
            this.kind = kind;
            this.target = target;
            this.position = position;
        }
        public final Object target;
        public final int position;
        @Override
        public void run() {
            switch (kind) {
                case 0: {
                    IndexFragment f = (IndexFragment) target;
                    int position = this.position;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                    try {
                        IndexViewPager viewPager = (IndexViewPager) f.requireView().findViewById(R.id.view_pager);
                        viewPager.setCurrentItem(position, false);
                        if (position == 0) {
                            f.applyHeaderAlpha(0f, 0f);
                        } else {
                            f.applyHeaderAlpha(1f, 1f);
                        }
                    } catch (Exception e_0) {
                        e_0.printStackTrace();
                    }
                }
                return;
                case 1: {
                    DailyStepView f = (DailyStepView) target;
                    int goal = position;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                    try {
                        int currentStep = StepUtils.totalSteps;

                        TextView tvCurrentStep = (TextView) f.getCachedView(R.id.tv_current_step);
                        tvCurrentStep.setText(currentStep + " ");
                        if (goal != 0) {
                            RoundProgressBar stepProgress = (RoundProgressBar) f.getCachedView(R.id.step_progress);
                            stepProgress.setProgress(currentStep * 100 / goal);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
                default: {
                    DrinkLockedFragment fragment = (DrinkLockedFragment) target;
                    ArgChecks.checkParameterNotNull(fragment, "this$0");
                    Toolbar toolbar = (Toolbar) fragment.findViewCached(R.id.wt_guide_toolbar);
                    if (toolbar != null) {
                        AppGlobals.adjustToolbar(toolbar, position);
                    }
                }
            }
        }


}
