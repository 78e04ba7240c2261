package app.download.error;

import app.download5.DownloadError;

import java.io.IOException;

public class ResumeFailedException extends IOException {

  public ResumeFailedException(DownloadError error) {
    super("Resume failed because of " + error);
  }
}
