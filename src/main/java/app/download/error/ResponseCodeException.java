package app.download.error;

import java.io.IOException;

public class ResponseCodeException extends IOException {

  public ResponseCodeException(int responseCode, long offset) {
    super("Response code can't handled on internal " + responseCode + " with current offset " + offset);
  }
}
