package app.download.error;

import java.io.IOException;

/**
 * Throw this exception if the task run be finished but the file is busy
 * Just use this UNIQUE instance here
 */
public class FileBusyException extends IOException {

  private FileBusyException() {
    super("File busy after run");
  }

  public static final FileBusyException BUSY = new FileBusyException() {};
}
