/*
 * On ACTION_DOWN the wrapped listener fires at once and repeatRunnable is scheduled on handler
 * after initialDelay; the runnable re-posts itself every repeatInterval before each click.
 * ACTION_UP or ACTION_CANCEL removes the pending runnable, ending the chain, and clears the
 * pressed state.
 */
package exerciseinfo;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fires the click listener on touch down and then repeatedly while the view stays pressed.
 */
public class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the listener.
     */
    public Handler handler = new Handler();
    public int initialDelay;
    public final int repeatInterval;

    public View touchedView;
    public final View.OnClickListener clickListener;

    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the click keeps the rhythm; with 400 and 100, clicks land at 0,
            // 400, 500 and 600 ms until release.
            handler.postDelayed(this, repeatInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialDelay, int repeatInterval,
                               View.OnClickListener clickListener) {
        if (initialDelay < 0 || repeatInterval < 0)
            throw new IllegalArgumentException("negative interval");
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing any pending run first stops a second touch down from starting a
                // parallel chain.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                // Returning true consumes the gesture, so the later up or cancel events reach this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                touchedView.setPressed(false);
                touchedView = null;
                return true;
        }
        return false;
    }

}
