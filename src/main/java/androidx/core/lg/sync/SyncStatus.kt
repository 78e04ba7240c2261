package androidx.core.lg.sync

/**
 * State of the account backup: 0 none yet, 1 syncing, 2 finished, 3 failed.
 */
data class SyncStatus(var status: Int = 0)
