package app.guide;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget;

import app.health.HealthPreferences;

import app.util3.ArgChecks;

public final class UnitTabsObserver implements androidx.lifecycle.Observer {
        public final TargetWeightFragment fragment;

        @Override
        public void onChanged(Object p1) {
            TargetWeightFragment vm= fragment;
            Boolean value= (Boolean)p1;
            ArgChecks.checkParameterNotNull(vm, com.google.gson.internal.g_2.c("", ""));
            if (vm.isAdded()) {
                UnitTabsWidget unitTabsWidget = (UnitTabsWidget) vm.findCachedView(R.id.unitTabs);
                ArgChecks.checkValueNotNull(value, com.google.gson.internal.g_2.c("", ""));
                unitTabsWidget.setCurrSelected(value);
                vm.setTargetWeight(vm.formatFloat(com.google.gson.internal.e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit())));
            }
        }

        public UnitTabsObserver(TargetWeightFragment fragment) {
            this.fragment = fragment;
        }
    }
