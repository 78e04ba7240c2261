package app.guide;

import android.view.View;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;

import app.util3.ArgChecks;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final DoActionFragment owner;

    public ToolbarClickListener(DoActionFragment owner, int kind) {
            this.kind=kind;
            this.owner = owner;
        }
        @Override
        public void onClick(View x) {
            switch (kind) {
                case 0: {
                    DoActionFragment f = owner;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));

                    ExerciseToolbarView exerciseToolbar = (ExerciseToolbarView) f.requireView().findViewById(R.id.exercise_toolbar);
                    exerciseToolbar.hideControls();
                }
                return;

                    default:
                        this.owner.onFinishClick(x);
            }
        }

    }
