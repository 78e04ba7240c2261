package app.guide;

import android.app.Activity;

import coach.leap.fitness.home.workout.training.R;

import com.brinevo.pudding.Pudding;

import app.util3.ArgChecks;
import toast.ToastConfig;

public final class FeedbackToastObserver implements androidx.lifecycle.Observer {
        public final MineFragment owner;

        public FeedbackToastObserver(MineFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onChanged(Object x) {
            MineFragment f = owner;
            Boolean state = (Boolean) x;
            ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
            if (ArgChecks.areEqual(state, Boolean.TRUE)) {
                Activity act = f.requireActivity();
                String message = f.getString(R.string.toast_feedback_text, "");
                ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));
                com.google.gson.internal.g_2.c("", "");
                try {
                    Pudding.Companion.create(act, new ToastConfig(message, act, R.drawable.icon_toast_success, null)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
