package app.guide;

import android.view.View;

import drink.DrinkModelCenter;
import app.fit.FitPermissionManager;

import checks.ArgChecks;

    public final class SelectClickListener implements View.OnClickListener {
        public final DailyFragment owner;
        public final int kind;

        public SelectClickListener(DailyFragment owner, int kind) {
            this.kind = kind;
            this.owner = owner;
        }

        @Override
        public void onClick(View x) {
            switch (kind) {
                case 0: {
                    DailyFragment f = owner;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));

                    if (DrinkModelCenter.holder.get(f.f1()).isEnabled()) {
                        (f).openDrinkDetail();
                    }

                }
                return;
                default:
                    DailyFragment f_0 = owner;
                    ArgChecks.checkParameterNotNull(f_0, com.google.gson.internal.g_2.c("", ""));
                    FitPermissionManager.checkFitPermission((f_0).O0(), new PermissionTipCallback(f_0));
            }
        }
    }
