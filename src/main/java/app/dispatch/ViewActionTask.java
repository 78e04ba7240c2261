package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import app.database.CoachActivity;
import app.guide.ReadyFragment;
import app.guide.RestFragment;
import app.listener2.UiActionRunnable;
import app.util3.ArgChecks;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.StepGoalDialog;

import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.cytevex.widget.picker.NumberPickerView;
import com.brinevo.pudding.Pudding;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ViewActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ViewActionTask(Object org, Object param, int type) {
        this.mode = type;
        this.target = org;
        this.argument = param;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DelegateCallback callback = (DelegateCallback) this.target;
                String obj = (String) this.argument;
                CoachActivity ai = callback.delegate;
                List<Object> alDoFeed = Collections.emptyList();
                ai.onQuery(obj, alDoFeed);
                return;
            case 1:
                View rootView = (View) this.target;
                ReadyFragment readyFragment = (ReadyFragment) this.argument;

                int i = ReadyFragment.defaultState;
                ArgChecks.checkParameterIsNotNull(rootView,
                        com.google.gson.internal.g_2.c("", ""));
                ArgChecks.checkParameterIsNotNull(readyFragment,
                        com.google.gson.internal.g_2.c("", ""));
                try {
                    WindowInsets insets = rootView.getRootWindowInsets();
                    DisplayCutout cutout = null;
                    if (insets != null) {
                        cutout = insets.getDisplayCutout();
                    }
                    if (cutout != null) {
                        Guideline leftLine = (Guideline) readyFragment.findViewCached(R.id.cutout_line_left);
                        if (leftLine != null) {
                            leftLine.setGuidelineBegin(cutout.getSafeInsetLeft());
                        }
                        Guideline rightLine = (Guideline) readyFragment.findViewCached(R.id.cutout_line_right);
                        if (rightLine != null) {
                            rightLine.setGuidelineEnd(cutout.getSafeInsetRight());
                        }
                        Guideline bottomLine = (Guideline) readyFragment.findViewCached(R.id.cutout_line_bottom);
                        if (bottomLine != null) {
                            bottomLine.setGuidelineEnd(cutout.getSafeInsetBottom());
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return;

            case 2:
                View restView = (View) this.target;
                RestFragment restFragment = (RestFragment) this.argument;

                int i3 = RestFragment.STATE_IDLE;
                ArgChecks.checkParameterIsNotNull(restFragment,
                        com.google.gson.internal.g_2.c("", ""));

                DisplayCutout restCutout = null;
                WindowInsets restInsets = restView.getRootWindowInsets();
                if (restInsets != null) {
                    restCutout = restInsets.getDisplayCutout();
                }
                if (restCutout != null) {
                    Guideline leftLine = (Guideline) restFragment.findViewCached(R.id.cutout_line_left);
                    if (leftLine != null) {
                        leftLine.setGuidelineBegin(restCutout.getSafeInsetLeft());
                    }
                    Guideline rightLine = (Guideline) restFragment.findViewCached(R.id.cutout_line_right);
                    if (rightLine != null) {
                        rightLine.setGuidelineEnd(restCutout.getSafeInsetRight());
                    }
                    Guideline bottomLine = (Guideline) restFragment.findViewCached(R.id.cutout_line_bottom);
                    if (bottomLine != null) {
                        bottomLine.setGuidelineEnd(restCutout.getSafeInsetBottom());
                    }
                }
                return;

            case 3:
                StepGoalDialog dialog = (StepGoalDialog) this.target;
                NumberPickerView picker = (NumberPickerView) this.argument;
                int style = StepGoalDialog.STATE;
                ArgChecks.checkParameterIsNotNull(dialog,
                        com.google.gson.internal.g_2.c("", ""));
                try {
                    String[] goals = dialog.getContext().getResources().getStringArray(
                            R.array.custom_goal_step
                    );
                    ArgChecks.checkExpressionValueIsNotNull(goals,
                            com.google.gson.internal.g_2.c("", ""));
                    int y = -1;
                    for (int index = 0; index < goals.length; index++) {
                        if (ArgChecks.areEqual(goals[index], String.valueOf(dialog.goal))) {
                            y = index;
                        }
                    }
                    if (dialog.goal == 0 || y == -1) {
                        y = 7;
                    }
                    picker.setMaxValue(goals.length - 1);
                    picker.setMinValue(0);
                    picker.setValue(y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                View musicView = (View) this.target;
                MusicSettingActivity activity = (MusicSettingActivity) this.argument;

                MusicSettingActivity.Companion lauch = MusicSettingActivity.Companion;
                ArgChecks.checkParameterIsNotNull(activity,
                        com.google.gson.internal.g_2.c("", ""));
                DisplayCutout musicCutout = null;
                WindowInsets musicInsets = musicView.getRootWindowInsets();
                if ( musicInsets != null) musicCutout = musicInsets.getDisplayCutout();
                if (musicCutout != null) {
                    Guideline startLine = (Guideline) activity.findViewById(R.id.line_start);
                    if (startLine != null) {
                        startLine.setGuidelineBegin(musicCutout.getSafeInsetLeft());
                    }
                    Guideline endLine = (Guideline) activity.findViewById(R.id.line_end);
                    if (endLine != null) {
                        endLine.setGuidelineEnd(musicCutout.getSafeInsetRight());
                    }
                    Guideline topLine = (Guideline) activity.findViewById(R.id.line_top);
                    if (topLine != null) {
                        topLine.setGuidelineBegin(musicCutout.getSafeInsetTop());
                    }
                }
                return;

            case 6:
                GeneralSettingsActivity settingsActivity = (GeneralSettingsActivity) this.target;
                Context context = (Context) this.argument;
                ArgChecks.checkParameterIsNotNull(settingsActivity, "this$0");
                ArgChecks.checkParameterIsNotNull(context, "$context");
                try{
                    settingsActivity.resetAppData(context);
                } catch (Exception error) {
                    error.printStackTrace();
                }

                return;
            default:

                Activity down = (Activity) this.target;
                Pudding patches = (Pudding) this.argument;
                ArgChecks.checkParameterIsNotNull(down,
                        com.google.gson.internal.g_2.c("", ""));
                ArgChecks.checkParameterIsNotNull(patches,
                        com.google.gson.internal.g_2.c("", ""));

                Map<String, Pudding> puddings = Pudding.instances;
                String instanceName = down.toString();
                Pudding active = puddings.get(instanceName);
                if (active != null) {
                    FrameLayout view = active.view;
                    if (view == null) {
                        ArgChecks.throwUninitialized(com.google.gson.internal.g_2.c("", ""));
                        throw null;
                    }
                    if (view.isAttachedToWindow()) {
                        ViewPropertyAnimatorCompat applyAni = ViewCompat.animate(view);
                        applyAni.alpha(0.0f); // 0 is the alpha
                        UiActionRunnable endAction = new UiActionRunnable(view, down, 6);
                        applyAni.withEndAction(endAction);
                    }
                }
                puddings.put(instanceName, patches);







        }
    }
}
