package app.guide;

import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment;

import app.util3.ArgChecks;

public final class SpeedStateObserver implements androidx.lifecycle.Observer {
        public final GuideSpeedFragment fragment;

        @Override
        public void onChanged(Object p1) {
            GuideSpeedFragment vm= fragment;
            Boolean vb= (Boolean)p1;
            ArgChecks.checkParameterNotNull(vm, com.google.gson.internal.g_2.c("", ""));
            if (vm.isAdded()) {
                vm.setupViews();
            }
        }

        public SpeedStateObserver(GuideSpeedFragment fragment) {
            this.fragment = fragment;
        }
    }
