package fit.sync

/**
 * Always called once per read, on success or failure.
 */
interface HeightReadListener {
    /**
     * 获取身高
     *
     * @param info   获取到的信息，读取异常时为默认值
     */
    fun onHeightRead(info: HeightInfo)
}
