package app.guide;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.health.HealthPreferences;

import app.iap.util.WeightRecordPicker;

import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;

import checks.ArgChecks;

public final class StepDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final DailyFragment owner;


    public StepDetailClickListener(DailyFragment owner, int kind) {
        this.kind=kind;
        this.owner = owner;
    }
    @Override
    public void onClick(View x) {
        switch (kind) {
            case 0: {
                Fragment f = owner;

                ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                f.N();

                  boolean done =  AppSp.instance.getOpenStepDone();

                if (done) {
                    Intent intent = new Intent(f.N(), StepDetailActivity.class);
                    f.startActivityForResult(intent, 1000);
                }
            }
            return;
            default:
                DailyFragment f_0 = owner;

                ArgChecks.checkParameterNotNull(f_0, com.google.gson.internal.g_2.c("", ""));

                WeightRecordPicker d = new WeightRecordPicker((f_0).f1(), HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit(), null, null, 24);
                d.listener = new WeightUpdateListener(f_0);
                d.show();
        }
    }

}
