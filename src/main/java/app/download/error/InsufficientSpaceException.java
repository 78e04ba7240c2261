package app.download.error;

import java.io.IOException;

/**
 * Throw this exception if the free space on the device is insufficient to
 * save downloading content
 */
public class InsufficientSpaceException extends IOException {

  public InsufficientSpaceException(long requireSpace, long freeSpace) {
    super("There is Free space less than Require space: " + freeSpace + " < " + requireSpace);
  }
}
