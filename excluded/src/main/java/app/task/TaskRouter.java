/*
 * Registers a DisPlanFragment callback for a class, paired with an executor.
 */
package app.task;

import java.util.concurrent.Executor;

public interface TaskRouter {
  <T> void registerCallback(
      Class<T> cls, Executor executor, DisPlanFragment<? super T> disPlanFragment);
}
