package me.settings;

import android.app.Activity;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;
import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;
import coach.leap.fitness.home.workout.training.R;

import androidx.core.content.ContextCompat;

import app.steps.util.AppUtils;

import kotlin.Pair;

import consent.ui.ConsentHelper;

import rowbase.BaseRowItem;

public final class SettingsItemClickListener implements BaseRowItem.RowClickListener {
    public final int                     kind;

    public final GeneralSettingsActivity activity;

    public SettingsItemClickListener(GeneralSettingsActivity act, int kind) {
        super();
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public final void onRowClick(BaseRowItem item) {
        switch (kind) {
            case 0: {
                GeneralSettingsActivity activity_ = this.activity;
                int flag = GeneralSettingsActivity.INIT_STATE;
                activity_.startActivity(AppUtils.buildIntent(activity_, ReminderSetActivity.class, new Pair[0]));
                return;

            }
            default: {
                Activity activity2 = this.activity;
                int flag = GeneralSettingsActivity.INIT_STATE;
                ConsentHelper.launchPolicyActivity(
                        activity2, activity2.getString(R.string.ad_privacy_policy),
                        ContextCompat.getColor(activity2, coach.leap.fitness.home.workout.training.R.color.default_toolbar_bg_color),
                        "support@mail.example",
                        MyPolicyActivity.class
                );
            }
        }
    }
}
