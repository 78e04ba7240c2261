package app.errors

/** A download that was cancelled; listeners are not told of it. */
class CancelException : Exception("cancelled")

/** The same download already runs elsewhere; the result is neither a success nor a failure. */
class SkipException : Exception("skipped")

/** The main server could not deliver the file; the backup server may be tried next. */
class MainServerException(msg: String?) : Exception(msg)
