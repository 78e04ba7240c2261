/*
 * Forwards a tap on a tip row to its listener as onClick(-1). It does nothing when no listener is
 * set.
 */
package app.explore.ui;

import android.view.View;

public class TipItemClickListener implements View.OnClickListener {
    public final ExploreTipView view;

    public TipItemClickListener(ExploreTipView tipView) {
        this.view = tipView;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onClick(-1);
        }
    }
}
