package app.guide;

import android.widget.ProgressBar;

import app.player.ActionPlayer2;
import action.video.LiveActionVideoPlayer;

import app.util3.ArgChecks;

public final class ProgressUpdateTask implements Runnable {
        public final  int kind;


        public ProgressUpdateTask(DoActionFragment owner, int kind) {
            this.kind=kind;
            this.owner = owner;
        }
        public final DoActionFragment owner;

        @Override
        public void run() {
            switch (kind) {
                case 0:
                {
                    DoActionFragment act = owner;
                    ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));
                    try {
                        if (act.actionFrameInfo instanceof LiveActionVideoPlayer) {
                            ActionPlayer2 player = act.actionFrameInfo;
                            ((LiveActionVideoPlayer) player).loadVideoSize();
                        }
                    } catch (Exception ex_1) {
                        ex_1.printStackTrace();
                    }
                }
                return;
                default: {
                    DoActionFragment act = owner;
                    ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));
                    if (act.isAdded()) {
                        ProgressBar totalBar = act.totalProgressBar;
                        if (totalBar == null) {
                            ArgChecks.throwUninitialized(com.google.gson.internal.g_2.c("", ""));
                            throw null;
                        } else {
                            totalBar.setMax(act.workoutSession.actions.size());
                        }
                        ProgressBar bar = act.totalProgressBar;
                        if (bar == null) {
                            ArgChecks.throwUninitialized(com.google.gson.internal.g_2.c("", ""));
                            throw null;
                        } else {
                            bar.setProgress(act.workoutSession.currentIndex);
                        }
                    }
                }
            }
        }
    }
