package app.guide;

import android.view.View;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.PauseActivity;
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView;

import app.util3.ArgChecks;

public final class DumbbellClickListener implements View.OnClickListener {
    public final int kind;
    public final DoActionFragment owner;
        public DumbbellClickListener(DoActionFragment owner, int kind) {
            this.kind=kind;
            this.owner = owner;
        }
        @Override
        public void onClick(View x) {
            switch (kind) {
                case 0: {
                    DoActionFragment act = owner;
                    ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));

                    if (act.isAdded()) {
                        if (act.actionStatus == DoActionFragment.STATE_STOPPED) {
                            if (act.isFragmentHidden) {
                                (act).handleHiddenResume();
                            } else {
                                act.setPaused(false);
                                (act).showPauseButton();
                            }
                        } else {
                            act.setPaused(true);
                            (act).showContinueButton();
                            PauseActivity.startForResult(act, act.requestCodePause);
                        }
                        if (act.isFragmentHidden) {
                            act.handleHiddenResume();
                        }
                    }
                    return;
                }
                default: {
                    DoActionFragment act = owner;
                    ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));

                    DumbbellSelectView selectView = ((DumbbellSelectView) act.requireView().findViewById(R.id.dumbbell_select_view));

                    selectView.isNoEquipMode = false;
                    selectView.handler.removeCallbacksAndMessages(null);
                    selectView.updateSelectionViews();

                    if (selectView.listener != null) {
                        (selectView.listener).onHidden();
                    }

                    return;
                }

            }
        }
    }
