package app.settings.widget;

import android.app.Activity;
import android.view.View;

/** The drink pop-up's close icon: closes the pop-up. */
public final class AlertCloseListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public AlertCloseListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    /**
     * target must be an Activity; type is not read.
     */
    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
