package com.zaldadex.workout.framework.feature.me

import android.os.SystemClock
import calls.DownloadEntry
import dispatch.DownloadQueue
import downloader.DownloadManager
import app.download2.BatchDownloadManager
import app.download2.DownloadCallbackRegistry
import app.download3.DownloadKey
import app.billing.FeatureFlags
import app.settings.widget.CoachGenderItem

class GenderListener: CoachGenderItem.OnGenderChangedListener {
    override fun onGenderChanged(male: Boolean) {
        // The flag value 1 means male and 2 means the other gender.
        FeatureFlags.setGenderFlag(if (male) 1 else 2)
        // Callbacks and batch tasks are dropped so downloads tied to the old gender report
        // nowhere.
        DownloadCallbackRegistry.getListeners().clear()
        DownloadCallbackRegistry.getCallbacks().clear()
        BatchDownloadManager.getInstance().getTaskMap().clear()
        val queue: DownloadQueue = DownloadManager.getInstance().queue
        // The pending counter stays raised for the whole cancellation and is lowered at the end on
        // every path that returns normally.
        queue.pending.incrementAndGet()
        val targets: MutableList<DownloadKey?> = ArrayList<DownloadKey?>()
        for (task in queue.waiting) {
            targets.add(task.key)
        }
        for (task in queue.running) {
            targets.add(task.key)
        }
        for (task in queue.completed) {
            targets.add(task.key)
        }
        if (!targets.isEmpty()) {
            val keys = targets.toTypedArray<DownloadKey?>()
            // Entries are collected and released while holding the queue lock, so the queue cannot
            // change in between.
            synchronized(queue) {
                val start = SystemClock.uptimeMillis()
                val count = keys.size
                val waiters: MutableList<DownloadEntry> = ArrayList<DownloadEntry>()
                val completers: MutableList<DownloadEntry> = ArrayList<DownloadEntry>()
                var single: DownloadKey? = null
                try {
                    for (i in 0..<count) {
                        single = keys[i]
                        queue.collect(single, waiters, completers)
                    }
                } finally {
                    // Release runs in finally, so anything collected before an exception is still
                    // released.
                    queue.release(waiters, completers)
                    SystemClock.uptimeMillis()
                }
            }
        }
        queue.pending.decrementAndGet()
    }
}
