package app.guide;

import android.app.Activity;

import coach.leap.fitness.home.workout.training.R;

import com.brinevo.pudding.Pudding;

import checks.ArgChecks;
import ke.c_2$b;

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
                Activity act = f.f1();
                String message = f.f0(R.string.toast_feedback_text, "");
                ArgChecks.checkParameterNotNull(act, com.google.gson.internal.g_2.c("", ""));
                com.google.gson.internal.g_2.c("", "");
                try {
                    Pudding.a_2.a(act, new c_2$b(message, act, R.drawable.icon_toast_success, null)).a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
