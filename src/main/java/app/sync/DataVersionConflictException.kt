/*
 * Thrown by sync when the remote generation differs and overwrite is false.
 */
package app.sync

class DataVersionConflictException(msg: String) : Exception(msg)
