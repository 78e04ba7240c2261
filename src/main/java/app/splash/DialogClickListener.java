package app.splash;

import android.content.DialogInterface;

import app.base.BaseToolbarActivity;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity;

/**
 * Dialog click listener shared by the splash screen and the daily settings screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    /**
     * @param target the activity the click is handled for
     * @param kind discriminant: 0 = SplashActivity (finish), anything else = MyDailySettingActivity
     */
    public DialogClickListener(BaseToolbarActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The kind value must match the target's real type, because a mismatch makes the cast
        // below throw ClassCastException.
        switch (this.kind) {
            case 0: {
                SplashActivity activity = (SplashActivity) this.target;
                activity.finish();
                break;
            }
            default: {
                MyDailySettingActivity activity1 = (MyDailySettingActivity) this.target;
                // Every kind other than 0 is handled by the settings screen, which receives the
                // dialog and the button index.
                activity1.confirmExit(dialog, i);
                break;
            }
        }
    }
}
