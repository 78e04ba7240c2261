/*
 * Drives a 0 to 100 progress value from two timed message loops and from real progress updates,
 * posting every accepted value to the main handler for the listener's ProgressReporter.
 * MSG_PROGRESS ramps 0 to 20 over about three one-second ticks. MSG_RUNNING adds up to 20 over six
 * 500 ms steps, starting from 0 or from 20 on the second pass. updateProgress stops both loops and
 * maps a fraction into a higher band, so isStopped, isTicking and isSecondPass are shared between
 * the handler and callers.
 */
package app.training;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.workout.core.WorkoutThreads;
import app.workout.download.IndexCallbackRunnable;
import app.workout.download.ProgressListenerImpl;
import app.workout.download.ProgressReporter;

public class ProgressController {

  private static final int MSG_PROGRESS = 0;
  private static final int MSG_RUNNING = 1;
  public boolean isSecondPass = false;
  public boolean isStopped = true;
  public boolean isTicking = false;
  public ProgressListener listener;
  public int progress = 0;
  public Handler handler;


  public ProgressController(Handler handler, ProgressListener listener) {
    this.listener = listener;
    // Only the given handler's looper is used; messages go to the inner ProgressHandler, so the
    // passed handler itself receives none.
    this.handler = new ProgressHandler(handler.getLooper());
  }

  private class ProgressHandler extends Handler {

    public ProgressHandler(Looper looper) {
      super(looper);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_PROGRESS:
          //start 持续3秒 progress 0到20
          if (msg.arg1 <= 3 && !isStopped) {
            if (msg.arg1 <= 0) {
              setProgress(0);
            } else {
              // arg1 counts ticks, giving progress 6, 13 and 20 for ticks 1, 2 and 3 after the int
              // cast of arg1/3*20.
              setProgress((int) (msg.arg1 / 3f * 20));
            }

            Message message = new Message();
            message.what = MSG_PROGRESS;
            message.arg1 = msg.arg1 + 1;
            if (handler != null) {
              handler.sendMessageDelayed(message, 1000);
            }
          } else {
            // Reached on tick 4 or once stopped, which pins progress at 20 and ends this loop.
            stop();
          }
          break;
        case MSG_RUNNING:
          // Runs ticks 0 through 6, then stops rescheduling without calling stop().
          if (msg.arg1 <= 6 && isTicking) {
            if (msg.arg1 <= 0) {
              int value = isSecondPass ? 20 : 0;
              setProgress(value);
            } else {
              //根据进度 匀速计算进度值
              float ratio = msg.arg1 / 6f;
              int percent = isSecondPass ? 20 : 0;
              // The compound assignment narrows the float to int. For example, second pass at tick
              // 3 gives 20 + 0.5*20 = 30.
              percent += ratio * 20;
              setProgress(percent);
            }
            //继续发消息间隔500ms
            Message message = new Message();
            message.what = MSG_RUNNING;
            message.arg1 = msg.arg1 + 1;
            if (handler != null) {
              handler.sendMessageDelayed(message, 500);
            }
          }
          break;
      }
    }
  }

  /**
   * Synchronized with updateProgress; removes only pending MSG_PROGRESS messages, not MSG_RUNNING.
   */
  public synchronized void stop() {
    isStopped = true;
    setProgress(20);
    if (null != handler) {
      handler.removeMessages(MSG_PROGRESS);
    }
  }

  /**
   * Negative values are dropped and values over 100 clamp to 100. The listener is cast to
   * ProgressListenerImpl to reach its owner reporter, and the update is delivered on the main
   * thread.
   */
  public final void setProgress(int progress) {
    if(progress < 0) {
      return;
    }
    if(progress > 100) {
      progress = 100;
    }
    this.progress = progress;
    if (null != listener) {
      ProgressReporter reporter = ((ProgressListenerImpl) listener).owner;
      WorkoutThreads.mainHandler.post(new IndexCallbackRunnable(reporter, progress));
    }
  }

  public synchronized void updateProgress(float progress) {
    //更新进度中断start阶段定时器
    isStopped = true;
    //更新进度中断running阶段定时器，更新入参：progress
    if (progress <=0) {
      // A non-positive value returns after isStopped is set, leaving any MSG_RUNNING loop ticking.
      return;
    }
    if (null != handler) {
      handler.removeMessages(MSG_PROGRESS);
    }
    if (isTicking) {
      isTicking = false;
      if (null != handler) {
        handler.removeMessages(MSG_RUNNING);
      }
    }
    int percent = isSecondPass ? 20 : 0;
    // With 0.5 the first pass gives 0.5*60+0+20 = 50 and the second pass gives 0.5*40+20+20 = 60.
    // A value of 1 reaches 80 on either pass.
    setProgress((int) (progress * (isSecondPass ? 40 : 60) + percent + 20));
  }

  public interface ProgressListener {
  }
}
