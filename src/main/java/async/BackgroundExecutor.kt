/*
 * Holds one shared scheduled thread pool, sized at twice the processor count.
 */
package async

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {

    var executor = Executors.newScheduledThreadPool(
            Runtime.getRuntime().availableProcessors() * 2) as ExecutorService
}
