/*
 * Forwards a Boolean change to one of three fragment targets, chosen by the kind given at
 * construction. Kind 0 sets the weight fragment's unit tab selection, and kind 1 refreshes the
 * speed fragment's views. Any other kind calls onFinish on the target as a finish listener. Each
 * branch acts only while its fragment is added.
 */
package app.guide;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment;
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget;
import guide.GuideFinishListener;

// One observer class shared by several fragments; kind selects the target
public final class TypedObserver implements Observer {

    public final int kind;
    public final Object target;

    /**
     * The kind must agree with the fragment type passed in, because onChanged casts the target by
     * kind and a mismatch throws ClassCastException.
     */
    public TypedObserver(Fragment base, int baseKind) {
        this.kind = baseKind;
        this.target = base;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                CurrentWeightFragment currentWeightFragment = (CurrentWeightFragment) (this.target);
                Boolean aBoolean = (Boolean) o;
                if (currentWeightFragment.isAdded()) {
                    UnitTabsWidget unitTabsWidget = (UnitTabsWidget) currentWeightFragment.findViewCached(R.id.unitTabs);
                    unitTabsWidget.setCurrSelected(aBoolean);
                }
                return;
            }

            case 1: {
                GuideSpeedFragment speedFragment = (GuideSpeedFragment) (this.target);
                Boolean aBoolean = (Boolean) o;
                int positionAdapter = GuideSpeedFragment.ZERO_INDEX;
                if (speedFragment.isAdded()) {
                    speedFragment.refreshViews();
                }
                return;
            }

            // Any kind other than 0 or 1 reaches this branch, so the target must also implement
            // GuideFinishListener. The changed value is ignored here.
            default: {
                Fragment guideLandingFragment = (Fragment) (this.target);
                Boolean aBoolean = (Boolean) o;
                if (guideLandingFragment.isAdded()) {
                    ((GuideFinishListener) guideLandingFragment).onFinish();
                }
                return;
            }
        }
    }
}
