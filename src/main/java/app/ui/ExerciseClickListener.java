package app.ui;

import android.view.View;
import android.view.ViewGroup;

import app.util3.ArgChecks;

public final class ExerciseClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public ExerciseClickListener(ViewGroup group, Object item, int kind) {
        this.kind = kind;
        this.host = group;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                coach.leap.fitness.home.workout.training.view.ExerciseToolbarView exerciseToolbarView = (coach.leap.fitness.home.workout.training.view.ExerciseToolbarView) host;
                app.workout3.BaseWorkoutActivity baseWorkoutActivity = (coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity) payload;
                int defaultState = coach.leap.fitness.home.workout.training.view.ExerciseToolbarView.DEFAULT_STATE;
                String paramName = com.google.gson.internal.g_2.c("", "");
                ArgChecks.checkParameterIsNotNull(exerciseToolbarView, paramName);
                ArgChecks.checkParameterIsNotNull(baseWorkoutActivity, com.google.gson.internal.g_2.c("", ""));
                app.util2.ViewPulse.pulse((android.widget.ImageView) exerciseToolbarView.getCachedView(coach.leap.fitness.home.workout.training.R.id.iv_like));
                try {
                                        app.workout.WorkoutSession workoutSession = exerciseToolbarView.workoutData;
                    ArgChecks.checkNotNull(workoutSession);
                    long workoutId = workoutSession.workoutVo.getWorkoutId();
                    int workoutDay = baseWorkoutActivity.getWorkoutDay();
                    app.workout.WorkoutSession sessionForDay = exerciseToolbarView.workoutData;
                    ArgChecks.checkNotNull(sessionForDay);
                    int day = sessionForDay.currentIndex;
                    app.workout.WorkoutSession sessionForAction = exerciseToolbarView.workoutData;
                    ArgChecks.checkNotNull(sessionForAction);
                    coach.leap.fitness.home.workout.training.helper.LikeAndDislikeHelper.updateLike(baseWorkoutActivity, workoutId, workoutDay, day, sessionForAction.getCurrentAction().actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exerciseToolbarView.updateLikeButtons();
                break;
            }
            default: {
                app.settings.widget.CoachGenderView coachGenderView = (app.settings.widget.CoachGenderView) host;
                app.settings.widget.CoachGenderItem coachGenderItem = (app.settings.widget.CoachGenderItem) payload;
                int defaultStyle = app.settings.widget.CoachGenderView.DEFAULT_STYLE;
                ArgChecks.checkParameterIsNotNull(coachGenderView, "this$0");
                coachGenderView.setMale(false);
                coachGenderView.showChangeDialog(coachGenderItem);
                break;
            }
        }
    }
}
