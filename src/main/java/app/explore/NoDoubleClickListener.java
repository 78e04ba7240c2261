/*
 * Drops clicks within 500 ms of the last accepted one; with taps at 1000, 1300 and 1600 ms, only
 * the first and third reach onNoDoubleClick.
 */
package app.explore;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

  public static final int MIN_CLICK_DELAY_TIME = 500;
  private long lastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      onNoDoubleClick(v);
    }
  }

  public abstract void onNoDoubleClick(View v);
}
