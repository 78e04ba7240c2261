package app.download.error;

import java.io.IOException;

/**
 * Throw this exception if the task was be stopped
 * Just use this UNIQUE instance here
 */
public class InterruptedDownloadException extends IOException {

  private InterruptedDownloadException() {
    super("Interrupted");
  }

  public static final InterruptedDownloadException INTERRUPTED
      = new InterruptedDownloadException() {
    @Override public void printStackTrace() {
      throw new IllegalAccessError("Stack is ignored for signal");
    }
  };
}
