/*
 * When the weight fragment's popup closes, removes all pending callbacks and messages from that
 * fragment's handler, so no queued work runs afterward.
 */
package app.guide;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CurrentWeightFragment host;

    public PopupDismissListener(CurrentWeightFragment host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        CurrentWeightFragment host = this.host;
        host.handler.removeCallbacksAndMessages(null);
    }
}
