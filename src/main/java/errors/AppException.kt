package errors

/** An unchecked error with a numeric code next to its message. */
class AppException(message: String?, @JvmField val code: Int) : RuntimeException(message)
