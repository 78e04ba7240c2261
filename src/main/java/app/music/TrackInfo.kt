package app.music

/**
 * One "other music" source on the music settings screen: [title] is the package name of the
 * music app to open, [subtitle] the name shown, [count] the icon drawable.
 */
class TrackInfo(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val count: Int
)
