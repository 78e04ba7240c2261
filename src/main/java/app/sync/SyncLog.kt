package app.sync

import com.google.gson.internal.LogFlags

/** The sync debug log switch ("--sync-log--"). */
val SYNC_LOG_SWITCH: Boolean
    get() = LogFlags.loggingEnabled
