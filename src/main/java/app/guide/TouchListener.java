package app.guide;

import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public TouchListener(int kind) { this.kind = kind; }
    public static final TouchListener INSTANCE_DOWN = new TouchListener(0);
    public static final TouchListener INSTANCE_UP   = new TouchListener(1);

    @Override
    public boolean onTouch(View v, android.view.MotionEvent e) {
        switch (kind) {
            case 0:
                // consume the touch
                return true;
            default: {
                // log the touched view and let the touch pass on
                android.util.Log.d(com.google.gson.internal.g_2.c("", ""), v.toString());
                return false;
            }
        }
    }
}
