/*
 * An exception that carries a numeric code alongside its optional message.
 */
package app.error

class ErrorCodeException(val code: Int, message: String?) : Exception(message)
