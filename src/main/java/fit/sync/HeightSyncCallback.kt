package fit.sync

/**
 * Only one of these fires per sync, depending on which side was newer.
 */
interface HeightSyncCallback {
    /**
     *  数据写入到Google Fit
     */
    fun onSynced()

    /**
     * 从Google Fit中获取到相对较新的数据
     */
    fun onHeightFromFit(info: HeightInfo)
}
