/*
 * Default sync ignores forceSync, returning SyncResult code 2 with fixed text; subclasses override
 * it.
 */
package app.sync

import android.content.Context
import app.fitness.helper.AppUtils

open class BaseSyncer {
    val context: Context = AppUtils.getAppContext()

    open suspend fun sync(forceSync: Boolean): SyncResult {
        return SyncResult(2, "请实现自己的同步逻辑")
    }
}
