/*
 * Holds one Handler bound to the main looper, shared by all callers.
 */
package async

import android.os.Handler
import android.os.Looper

object MainHandler {
    val mainHandler = Handler(Looper.getMainLooper())
}
