package action.video

const val TAG_LIVE_ACTION = "Liveaction"

object VideoCacheKeys {
    @JvmField
    var currentVideoId: String = ""
    @JvmField
    var autoPlay: Boolean = false
    /** Download the 720p videos ("videos_720") rather than the plain ones. */
    @JvmField
    var useHighQuality: Boolean = false
    /**
     * The video download host. Firebase Storage, whose stand-in serves the app's local files, so a
     * video URL can be built without the maker's servers.
     */
    @JvmField
    var domain: String = "firebasestorage.googleapis.com"

    @JvmStatic
    fun videoKey(videoId: String, isMale: Boolean): String {
        return "${videoId}_video"
    }
}
