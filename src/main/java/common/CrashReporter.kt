package common

/**
 * The resource mode of the workout packs (which pictures a downloaded pack holds): plain image frames
 * (the default), live-action video, 3D video or Lottie. It picks the pack variant suffix
 * (_liveaction, _3d, _lottie).
 */
object CrashReporter {
    const val TYPE_IMAGE = 0
    const val TYPE_LIVE_ACTION = 1
    const val TYPE_3D = 2
    const val TYPE_LOTTIE = 3

    /**
     * Any value outside the four constants makes all three checks below false, the same as for
     * images.
     */
    @JvmStatic
    var resourceType: Int = TYPE_IMAGE

    @JvmStatic
    fun isLiveAction(): Boolean = resourceType == TYPE_LIVE_ACTION

    @JvmStatic
    fun is3d(): Boolean = resourceType == TYPE_3D

    @JvmStatic
    fun isLottie(): Boolean = resourceType == TYPE_LOTTIE
}
