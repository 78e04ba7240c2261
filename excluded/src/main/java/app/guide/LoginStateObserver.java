package app.guide;

import android.app.Activity;

import app.health.WeightInfoStore;

import coach.leap.fitness.home.workout.training.R;

import com.brinevo.pudding.Pudding;

import checks.ArgChecks;
import ke.c_2$b;

public final class LoginStateObserver implements androidx.lifecycle.Observer {
        public final MineFragment owner;

        public LoginStateObserver(MineFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onChanged(Object x) {
            MineFragment f = owner;
            Integer state = (Integer) x;
            ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));

            f.dismissProgress();

            if (state != null && state.intValue() == 0) {
                f.setFitItemChecked(true);
                WeightInfoStore store = WeightInfoStore.INSTANCE;
                Activity act = f.f1();
                if (act != null) {
                    store.refreshFromFit(act);
                    store.uploadToFit(act);
                }
            } else if (state == null || state.intValue() != 2) {
                return;
            } else {
                f.setFitItemChecked(false);
                if (f.needsRefresh) {
                    f.needsRefresh = false;
                    Activity act = f.f1();
                    String message = f.e0(R.string.log_out_google_account);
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

    }
