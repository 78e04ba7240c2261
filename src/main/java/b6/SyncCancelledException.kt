package b6

/**
 * A backup or delete that did not start because the device is offline.
 */
class SyncCancelledException : Exception("no network, sync cancelled")
