/*
 * A two-mode click handler for the difficulty question screen: mode 0 picks the "little easier"
 * answer, and every other mode leaves the screen through the back action.
 */
package lanronia;

import android.view.View;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;

public final class AdjustAskClickListener implements View.OnClickListener {
    public final int mode;
    public final LanroNiaAskActivity activity;

    public AdjustAskClickListener(LanroNiaAskActivity lanroNiaAskActivity, int i2) {
        this.mode = i2;
        this.activity = lanroNiaAskActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // "A little easier" option
                final LanroNiaAskActivity activity = this.activity;
                TextView textView = (TextView) activity.findViewCached(R.id.tv_little_easier);
                activity.selectOption(textView);
                // The other listeners use -2 for much easier and 2 for much harder, so -1 sits
                // between them.
                activity.adjustResult = -1;
                return;
            }
            default: {
                this.activity.onBackPressed();
                return;
            }
        }
    }
}
