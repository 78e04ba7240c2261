package app.plan;

import coach.leap.fitness.home.workout.training.R;

/** Process-wide values shared by the workout screens and dialogs. */
public class AppGlobals {
    /** Theme attributes read by CustomAlertDialogBuilder: button font, message font, title font. */
    public static final int[] ATTRS = {
            R.attr.alertButtonFontFamily,
            R.attr.alertMessageFontFamily,
            R.attr.alertTitleFontFamily
    };

    /** The value CountdownTask puts as the third field of each TimerTickEvent it posts. */
    public static int tickSource = 0;
}
