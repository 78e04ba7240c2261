/*
 * A main-tab fragment that inflates the report layout, sets its toolbar title in initView, and
 * adds toolbar navigation only when AppConfig reports mode 1.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import androidx.appcompat.ui.base.BaseMainFragment;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.config.AppConfig;

public final class MyReportFragment extends BaseMainFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_my_report;
    }

    @Override
    public void initView() {
        setToolbarTitle("报告");
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        if (AppConfig.INSTANCE.getMode() == 1) {
            initToolbarNav();
        }

    }

}
