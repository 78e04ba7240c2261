package app.util2

import app.sync.FileSyncUserDataWorker

/**
 * The worker SyncManager creates for the app's cloud backup (passed by class from the splash
 * restore and the settings sync row). The backup work is FileSyncUserDataWorker's.
 */
open class SyncService : FileSyncUserDataWorker()
