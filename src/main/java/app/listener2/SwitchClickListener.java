package app.listener2;

import android.view.View;

import app.guide.DislikeFragment;
import app.workout.WorkoutSession;
import coach.leap.fitness.home.workout.training.helper.LikeAndDislikeHelper;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;

/**
 * The dislike button of the exercise screen's toolbar (kind 1): it dislikes the current exercise
 * (or takes the dislike back) and, on a new dislike, opens the dislike reasons over the screen.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final ExerciseToolbarView toolbar;
    public final ExerciseActivity activity;
    public final int kind;

    public SwitchClickListener(ExerciseToolbarView toolbar, ExerciseActivity activity, int kind) {
        this.toolbar = toolbar;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WorkoutSession session = toolbar.workoutData;
        // With no session or no current exercise there is nothing to dislike, so the tap is
        // ignored.
        if (session == null || session.getCurrentAction() == null) {
            return;
        }
        long workoutId = session.workoutVo.getWorkoutId();
        int actionId = session.getCurrentAction().actionId;
        // The stored state is updated first, so the buttons and the state check below see the
        // result.
        LikeAndDislikeHelper.updateDislike(activity, workoutId, activity.getWorkoutDay(),
                session.currentIndex, actionId);
        toolbar.updateLikeButtons();
        // The reasons page opens only for a state of 2 after the update. Any other state leaves
        // the screen as it is.
        if (LikeAndDislikeHelper.getLikeState(actionId) == 2) {
            // Added over android.R.id.content so it covers the whole screen. Allowing state loss
            // keeps a tap just after the state was saved from throwing.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DislikeFragment.Companion.newInstance(session.currentIndex,
                            workoutId, activity.getWorkoutDay(), 0), "")
                    .commitAllowingStateLoss();
        }
    }
}
