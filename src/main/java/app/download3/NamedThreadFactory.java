/*
 * Thread factory that gives every thread it creates the same fixed name and daemon flag, both set
 * once in the constructor.
 */
package app.download3;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final boolean daemon;
  public final String threadName;
  public NamedThreadFactory(String threadName, boolean daemon) {
    this.threadName = threadName;
    this.daemon = daemon;
  }

  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, threadName);
    thread.setDaemon(daemon);
    return thread;
  }
}
