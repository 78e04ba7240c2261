/*
 * Open exception type signalling failure to fetch or read backup data.
 */
package app.sync

open class BackupException(msg: String?) : Exception(msg)
