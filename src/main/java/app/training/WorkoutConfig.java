/*
 * Holds settings for loading workouts: a base path, display texts, a map from id to file path, an
 * event tracker and auto-start, silent and visible flags. WorkoutConfigBuilder collects these with
 * defaults, and build hands them to the constructor.
 */
package app.training;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.action.ActionLoader;

public class WorkoutConfig {

  public String basePath;
  public String description;
  public boolean isAutoStart;
  public boolean isSilent;
  public boolean isVisible;
  public ActionLoader.EventTracker listener;
  public Map<Long, String> filePaths;
  public String subtitle;
  public String title;


  public WorkoutConfig(String basePath, String title, String subtitle, String description, Map<Long, String> filePaths,
    ActionLoader.EventTracker listener, boolean isAutoStart, boolean isSilent, boolean isVisible) {
    // These defaults are overwritten just below by the arguments, so null arguments end up stored
    // as null.
    this.basePath = "";
    this.title = "";
    this.subtitle = "";
    this.description = "";
    this.isVisible = true;
    this.basePath = basePath;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.filePaths = filePaths;
    this.listener = listener;
    this.isAutoStart = isAutoStart;
    this.isSilent = isSilent;
    this.isVisible = isVisible;
  }

  public static class WorkoutConfigBuilder {
    public String basePath = "";
    public String description = "";
    public boolean isAutoStart;
    /**
     * Silent and visible default to true, auto-start to false.
     */
    public boolean isSilent = true;
    public boolean isVisible = true;
    public ActionLoader.EventTracker listener;
    public Map<Long, String> filePaths = new HashMap<>();
    public String subtitle = "";
    public String title = "";

    /**
     * basePath is joined at insert time, so set it before adding paths. "/data/w" with "a.zip"
     * stores "/data/w/a.zip", an empty basePath stores the path as given, and a repeated id
     * replaces the earlier entry.
     */
    public WorkoutConfigBuilder putFilePath(long id, String path) {
      this.filePaths.put(
        id,
        !TextUtils.isEmpty(this.basePath) ?
          this.basePath + File.separator + path :
          path);
      return this;
    }

    public WorkoutConfig build() {
      // The builder's map is passed as is, so later putFilePath calls on this builder also change
      // the built config.
      return new WorkoutConfig(basePath, title, subtitle, description, filePaths, listener, isAutoStart, isSilent, isVisible);
    }
  }
}
