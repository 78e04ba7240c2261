/*
 * Contract for writing tagged key-value, numeric-code and plain info log lines.
 */
package app.tracking

interface LogSink {
    fun logTagged(tag: String, key: String, value: String)
    fun logCode(tag: String, code: Int)
    fun logInfo(tag: String, message: String)
}
