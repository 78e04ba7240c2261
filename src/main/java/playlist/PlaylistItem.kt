package playlist

import java.io.Serializable

class PlaylistItem : Serializable {
    var title: String? = null
    var subtitle: String? = ""
}
