package app.download.error;

import java.io.IOException;

/**
 * Throw this exception if the task may only be downloaded on the wifi network type
 */
public class WifiOnlyException extends IOException {

  public WifiOnlyException() {
    super("Only allows downloading this task on the wifi network type!");
  }
}
