/*
 * Contract for reporting a keyed message or a throwable.
 */
package app.tracking

interface ErrorReporter {
    fun reportMessage(key: String, value: String)
    fun reportThrowable(throwable: Throwable)
}
