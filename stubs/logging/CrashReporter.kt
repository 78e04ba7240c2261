// Stand-in for the crash reporting service (Firebase Crashlytics). It uploads nothing: breadcrumb
// lines and recorded errors are kept in memory so the app runs the same without the service.
package logging

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object CrashReporter {
    @JvmField
    val logs: MutableList<String> = CopyOnWriteArrayList()

    @JvmField
    val errors: MutableList<Throwable> = CopyOnWriteArrayList()

    @JvmStatic
    fun getInstance(): CrashReporter = this

    fun log(message: String?) {
        logs.add(message.toString())
    }

    fun recordError(error: Throwable) {
        errors.add(error)
    }

    @JvmStatic
    fun logException(context: Context?, error: Throwable) = recordError(error)

    /** Sends pending reports; nothing is uploaded here, so there is nothing to send. */
    @JvmStatic
    fun flush() {
    }
}
