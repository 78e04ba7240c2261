package logging

import app.logging.logException
import app.logging.logInfo
import app.logging.logWarn
import app.logging.send
import app.logging.trackEvent

/** The download log under the name the batch downloads use. */
object LocaleUtils {
    @JvmStatic
    fun info(message: String) = message.logInfo()

    @JvmStatic
    fun warn(message: String) = message.logWarn()

    /** Tracks an event with its value. */
    @JvmStatic
    fun tagged(event: String, value: String) = event.trackEvent(value)

    @JvmStatic
    fun logError(message: String, throwable: Throwable?) = message.logException(throwable)

    /** Reports a throwable; a null one is ignored. */
    @JvmStatic
    fun printThrowable(throwable: Throwable?) = send(throwable)
}
