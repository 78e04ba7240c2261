/*
 * Reacts to the coach-gender switch. It stores the choice as flag 1 for male and 2 otherwise, then
 * discards the download listeners, callbacks and tasks, and cancels all queued and running
 * downloads.
 */
package com.zaldadex.workout.framework.feature.me

import app.download2.BatchDownloadManager
import app.download2.DownloadCallbackRegistry
import app.billing.FeatureFlags
import com.liulishuo.okdownload.OkDownload
import app.settings.widget.CoachGenderItem

class GenderListener: CoachGenderItem.OnGenderChangedListener {
    override fun onGenderChanged(male: Boolean) {
        FeatureFlags.setGenderFlag(if (male) 1 else 2)
        // The registry maps and the task map are emptied before okdownload's cancelAll runs, so
        // the cancelling pass starts with them already cleared.
        DownloadCallbackRegistry.instance.taskListeners.clear()
        DownloadCallbackRegistry.instance.urlCallbacks.clear()
        BatchDownloadManager.instance.taskMap.clear()
        // Every waiting, running and finished-but-unreported download of okdownload is cancelled
        // in one locked pass.
        OkDownload.with().downloadDispatcher().cancelAll()
    }
}
