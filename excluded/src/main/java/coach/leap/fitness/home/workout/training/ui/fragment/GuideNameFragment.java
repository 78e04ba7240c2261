/*
 * Supplies the name step's layout to the guide base fragment; initView is empty, so the page does
 * no extra setup.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import coach.leap.fitness.home.workout.training.R;

public final class GuideNameFragment extends NewUserGuideBaseFragment {
    @Override
    public int getLayout() {
        return R.layout.layout_guide_name;
    }

    @Override
    public void initView() {
    }
}
