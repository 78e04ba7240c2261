package androidx.core.lg.sync

/**
 * State of the account backup: 0 none yet, 1 syncing, 2 finished, 3 failed; time is when the
 * state was reached.
 */
data class SyncStatus(var status: Int = 0, var time: Long = System.currentTimeMillis())
