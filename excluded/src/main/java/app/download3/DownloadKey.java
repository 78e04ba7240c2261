/*
 * Abstract key for one download, described by directory, file, tag, version and package name;
 * matches compares it with another key whose fields it reads as a DownloadTask.
 */
package app.download3;

import java.io.File;

import download.DownloadTask;

public abstract class DownloadKey {
  public static final File emptyFile = new File("");
  public abstract File getDir();
  public abstract File getFile();
  public abstract String getTag();

  public abstract int getVersion();

  public abstract String getPackageName();
  /**
   * Needs equal package names, a non-empty own package name and a dir other than emptyFile. Equal
   * files then return true at once; different dirs return false; with the same dir, equal non-null
   * tags return true, and every other case falls through to false.
   */
  public boolean matches(DownloadKey key) {
    if (getPackageName().equals(((DownloadTask) key).packageName)) {
      String emptyName = "";
      if (!getPackageName().equals(emptyName) && !getDir().equals(emptyFile)) {
        if (getFile().equals(((DownloadTask) key).file)) {
          return true;
        }
        if (!getDir().equals(((DownloadTask) key).dir)) {
          return false;
        }
        String tag = getTag();
        String taskTag = ((DownloadTask) key).tagInfo.tag;
        if (taskTag != null && tag != null && taskTag.equals(tag)) {
          return true;
        }
      }
    }

    return false;
  }
}
