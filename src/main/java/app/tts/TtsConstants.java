package app.tts;

import com.google.gson.internal.g_2;

public class TtsConstants {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    g_2.c("", "");
  }
}
