/*
 * A two-mode click handler for the difficulty question screen. Mode 0 highlights the "much harder"
 * answer and records 2 as the result. Any other mode confirms the answer: it logs an analytics
 * event, opens LanroNiaFinishActivity with the workout type, day, chosen result and earlier list
 * as extras, then closes this screen. The result sent is whichever answer handler last set
 * adjustResult.
 */
package lanronia;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity;
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil;

import java.util.ArrayList;

import app.util3.ArgChecks;

public final class AdjustAskHarderListener implements View.OnClickListener {
    public final int mode;
    public final LanroNiaAskActivity activity;

    public AdjustAskHarderListener(LanroNiaAskActivity lanroNiaAskActivity, int i2) {
        this.mode = i2;
        this.activity = lanroNiaAskActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // "Much harder" option
                final LanroNiaAskActivity activity = this.activity;
                TextView textView = (TextView) activity.findViewCached(R.id.tv_much_harder);
                activity.selectOption(textView);
                activity.adjustResult = 2;
                return;
            }
            default: {
                final LanroNiaAskActivity activity = this.activity;

                int workoutType = activity.getWorkoutType();
                int adjustResult = activity.adjustResult;
                // The difficulty is looked up from the workout type, not from the answer just
                // chosen.
                int diff = LanroNiaUtil.Companion.getDifficulty(activity.getWorkoutType());
                final ArgChecks helper = ArgChecks.INSTANCE;
                // The event value has the form "<type>-><result label>-><difficulty>", and the
                // difficulty is passed to formatLanroNia together with the constants 0 and 4.
                helper.logEvent(activity, "frontadj_adjust_done", ArgChecks.formatNumber(workoutType) + "->" + helper.getCodeLabel(adjustResult) + "->" + ArgChecks.formatLanroNia(helper, activity, diff, 0, 4));

                int finishWorkoutType = activity.getWorkoutType();
                int day = activity.getDay();
                int curDiff = activity.adjustResult;
                // The cast to ArrayList lets putExtra store the list as Serializable.
                ArrayList arrayList = (ArrayList) activity.getListBefore();

                Intent intent = new Intent(activity, LanroNiaFinishActivity.class);
                intent.putExtra("ARG_TMP_DIFF", curDiff);
                intent.putExtra("ARG_WORKOUT_TYPE", finishWorkoutType);
                intent.putExtra("ARG_DAY", day);
                intent.putExtra("arg_list_before", arrayList);
                // This listener always sends 2 as the from-type.
                intent.putExtra("ARG_FROM_TYPE", 2);
                activity.startActivity(intent);
                // Going back after startActivity closes the question screen, so it sits neither on
                // screen nor behind the finish screen.
                activity.onBackPressed();
                return;
            }
        }
    }
}
