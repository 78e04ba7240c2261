package me.settings;

import android.app.Activity;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;
import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;
import com.cylalor.workouthelper.vo.R;

import consent.ui.ConsentHelper;

import rows.BaseRowItem;
import rows.OnItemClickListener;

public final class SettingsItemClickListener implements OnItemClickListener {
    public final int                     kind;

    public final GeneralSettingsActivity activity;

    public SettingsItemClickListener(GeneralSettingsActivity act, int kind) {
        super();
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public final void onItemClick(BaseRowItem item) {
        switch (kind) {
            case 0: {
                GeneralSettingsActivity activity_ = this.activity;
                int flag = GeneralSettingsActivity.DEFAULT_FLAG;
                activity_.startActivity(z5.d.d(activity_, ReminderSetActivity.class, new zj.e_2[0]));
                return;

            }
            default: {
                Activity activity2 = this.activity;
                int flag = GeneralSettingsActivity.DEFAULT_FLAG;
                ConsentHelper.launchPolicyActivity(
                        activity2, activity2.getString(R.string.ad_privacy_policy),
                        f0.a_2.b(activity2, coach.leap.fitness.home.workout.training.R.color.default_toolbar_bg_color),
                        "support@mail.example",
                        MyPolicyActivity.class
                );
            }
        }
    }
}
