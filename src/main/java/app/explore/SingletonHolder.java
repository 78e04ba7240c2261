/*
 * Static slot for one shared SingletonHolder, created on demand by SearchResultTask.
 */
package app.explore;

public class SingletonHolder {
  public static SingletonHolder instance;
}
