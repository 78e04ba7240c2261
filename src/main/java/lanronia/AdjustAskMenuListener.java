/*
 * A two-mode click handler for the difficulty question screen. Mode 0 highlights the "much easier"
 * answer and records -2. Any other mode shows the reset-difficulty popup menu anchored to the more
 * icon.
 */
package lanronia;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;

import app.guide.IndexMenuListener;

public final class AdjustAskMenuListener implements View.OnClickListener {
    public final int mode;
    public final LanroNiaAskActivity activity;

    public AdjustAskMenuListener(LanroNiaAskActivity lanroNiaAskActivity, int i2) {
        this.mode = i2;
        this.activity = lanroNiaAskActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // "Much easier" option
                final LanroNiaAskActivity activity = this.activity;
                TextView textView = (TextView) activity.findViewCached(R.id.tv_much_easier);
                activity.selectOption(textView);
                // -2 is the lowest result, below -1 for a little easier.
                activity.adjustResult = -2;
                return;
            }
            default: {
                // Shows the reset menu anchored to the "more" icon
                final LanroNiaAskActivity activity = this.activity;
                PopupMenu menu = new PopupMenu(activity, (ImageView) activity.findViewCached(R.id.iv_more));
                menu.inflate(R.menu.menu_reset_diff);
                // Taps on menu items go to IndexMenuListener with mode 1, which receives this
                // activity.
                menu.setOnMenuItemClickListener(new IndexMenuListener(activity, 1));
                // If showing the popup throws, the error is printed and the tap does nothing.
                try {
                    menu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
