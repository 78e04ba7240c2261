/*
 * Sends workout download, unzip, load and config-update events to the EventTracker held in
 * ActionLoader's singleton config; each method does nothing when that tracker is null. Most
 * messages are the id, an underscore, the code, two underscores and the message, so workout 12
 * with code 404 and "timeout" gives "12_404__timeout".
 */
package app.training;

import app.action.ActionLoader;

public class WorkoutLogger {
  /**
   * Each download error is tracked twice: once as the general error event, then as the silent or
   * manual event chosen by the flag, with the same message.
   */
  public static void logDownloadError(long workoutId, int code, String message, boolean silent) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      eventLogger.track("WorkoutDownload_error", workoutId + "_" + code + "__" + message);
      if (silent) {
        ActionLoader.EventTracker eventLogger2 = ActionLoader.getInstance().config.listener;
        eventLogger2.track(
          "WorkoutDownload_error_silent",
          workoutId + "_" + code + "__" + message);
      } else {
        ActionLoader.EventTracker eventLogger3 = ActionLoader.getInstance().config.listener;
        eventLogger3.track(
          "WorkoutDownload_error_manual",
          workoutId + "_" + code + "__" + message);
      }
    }
  }

  public static void logZipError(long workoutId, int code, String message) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      eventLogger.track("WorkoutDownload_zip_error", workoutId + "_" + code + "__" + message);
    }
  }

  public static void logLoadBegin(long workoutId) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      // Sends only the id and a trailing underscore, for example "12_".
      eventLogger.track("WorkoutLoad_begin", workoutId + "_");
    }
  }

  public static void logLoadError(long workoutId, int code, String message) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      eventLogger.track("WorkoutLoad_error", workoutId + "_" + code + "__" + message);
    }
  }

  public static void logLoadSuccess(long workoutId, int code) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      // Success joins id and code with a single underscore and no message, for example "12_200".
      eventLogger.track("WorkoutLoad_success", workoutId + "_" + code);
    }
  }

  /**
   * Config update failures carry the message alone, without a workout id.
   */
  public static void logUpdateFbConfigFailed(String message) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      eventLogger.track("workout_update_fb_config_failed", message);
    }
  }

  public static void logUpdateServerConfigFailed(String message) {
    ActionLoader.EventTracker eventLogger = ActionLoader.getInstance().config.listener;
    if (eventLogger != null) {
      eventLogger.track("workout_update_server_config_failed", message);
    }
  }
}
