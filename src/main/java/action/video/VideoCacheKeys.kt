package action.video

const val TAG_LIVE_ACTION = "Liveaction"

object VideoCacheKeys {
    @JvmField
    var currentVideoId: String = ""
    @JvmField
    var autoPlay: Boolean = false

    @JvmStatic
    fun videoKey(videoId: String, isMale: Boolean): String {
        return "${videoId}_video"
    }
}
