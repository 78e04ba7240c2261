package app.listener2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import anim.ClickAnimation;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.helper.LikeAndDislikeHelper;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;

import com.google.gson.internal.g_2;

import dialog.CompatDialog;
import app.guide.DislikeFragment;
import exercise.BaseExerciseActivity;
import input.TextInputHandler;
import option.Option;
import option.OptionGroup;
import plan.PlanItem;
import text.StringUtils;
import util.Intrinsics;
import workout.ExerciseProgress;

import java.util.Objects;

/**
 * Click listener shared by several screens; {@code type} selects the handler.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public SharedClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    AdjustSuggestPlanActivity activity = (AdjustSuggestPlanActivity) this.first;
                    PlanItem item = (PlanItem) this.second;
                    Intrinsics.checkNotNullParameter(activity, g_2.c("", ""));
                    InstructionPreviewActivity.Companion.start(activity, item.action, false);
                    return;
                }
            case 1:
                {
                    ExerciseToolbarView toolbar = (ExerciseToolbarView) this.first;
                    BaseExerciseActivity exerciseActivity = (ExerciseActivity) this.second;
                    Intrinsics.checkNotNullParameter(toolbar, g_2.c("", ""));
                    Intrinsics.checkNotNullParameter(exerciseActivity, g_2.c("", ""));
                    ClickAnimation.play((ImageView) toolbar.findCachedView(R.id.iv_dis_like));
                    LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                    ExerciseProgress progress = toolbar.progress;
                    Intrinsics.checkNotNull(progress);
                    Integer likeState = helper.getLikeState(progress.currentAction.actionId);
                    // state 2 means the action is already disliked
                    if (likeState == null || likeState.intValue() != 2) {
                        try {
                            Context context = toolbar.getContext();
                            ExerciseProgress progress1 = toolbar.progress;
                            Intrinsics.checkNotNull(progress1);
                            long workoutId = progress1.workout.getWorkoutId();
                            int day = exerciseActivity.day;
                            ExerciseProgress progress2 = toolbar.progress;
                            Intrinsics.checkNotNull(progress2);
                            int index = progress2.index;
                            ExerciseProgress progress3 = toolbar.progress;
                            Intrinsics.checkNotNull(progress3);
                            helper.toggleDislike(context, workoutId, day, index, progress3.currentAction.actionId);
                            toolbar.refreshLikeState();
                            Fragment hostFragment = toolbar.hostFragment;
                            Intrinsics.checkNotNull(hostFragment);
                            androidx.fragment.app.l_2 fragmentManager = (androidx.fragment.app.l_2) hostFragment.Q();
                            Objects.requireNonNull(fragmentManager);
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            g_2.c("",
                                    "");
                            DislikeFragment.Companion fragmentFactory = DislikeFragment.Companion;
                            ExerciseProgress progress4 = toolbar.progress;
                            Intrinsics.checkNotNull(progress4);
                            int actionId = progress4.currentAction.actionId;
                            ExerciseProgress progress5 = toolbar.progress;
                            Intrinsics.checkNotNull(progress5);
                            long workoutId1 = progress5.workout.getWorkoutId();
                            int day1 = exerciseActivity.day;
                            ExerciseProgress progress6 = toolbar.progress;
                            Intrinsics.checkNotNull(progress6);
                            transaction.i(R.id.view_dislike,
                                    fragmentFactory.newInstance(actionId, workoutId1, day1, progress6.index),
                                    g_2.c("", ""));
                            transaction.d();
                            ExerciseToolbarView.Listener listener = toolbar.listener;
                            if (listener != null) {
                                listener.onDislikeShown();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        try {
                            Context context = toolbar.getContext();
                            ExerciseProgress progress1 = toolbar.progress;
                            Intrinsics.checkNotNull(progress1);
                            long workoutId = progress1.workout.getWorkoutId();
                            int day = exerciseActivity.day;
                            ExerciseProgress progress2 = toolbar.progress;
                            Intrinsics.checkNotNull(progress2);
                            int index = progress2.index;
                            ExerciseProgress progress3 = toolbar.progress;
                            Intrinsics.checkNotNull(progress3);
                            helper.toggleDislike(context, workoutId, day, index, progress3.currentAction.actionId);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        toolbar.refreshLikeState();
                    }
                    return;
                }
            case 2:
                {
                    EditText editText = (EditText) this.first;
                    androidx.appcompat.widget.v_2 holder = (androidx.appcompat.widget.v_2) this.second;
                    Intrinsics.checkNotNullParameter(holder, g_2.c("", ""));
                    Editable text = editText.getText();
                    Intrinsics.checkNotNullExpressionValue(text, g_2.c("", ""));
                    String s = StringUtils.trim(text).toString();
                    TextInputHandler.onSubmit((Context) holder.n, s);
                    CompatDialog dialog = (androidx.appcompat.app.d) holder.o;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    OptionGroup group = (OptionGroup) this.first;
                    Option option = (Option) this.second;
                    Intrinsics.checkNotNullParameter(group, "this$0");
                    group.userSelected = true;
                    group.select(option);
                    return;
                }
        }
    }
}
