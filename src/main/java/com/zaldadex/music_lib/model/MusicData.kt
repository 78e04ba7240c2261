/*
 * Describes one music track with mutable download state. status holds one of the STATUS_
 * constants, and coverPath decides which cover name gets a fixed path prefix.
 */
package com.zaldadex.music_lib.model

import androidx.annotation.Keep
import com.google.gson.internal.g_2

@Keep
data class MusicData(
    var music: String,
    var name: String,
    var cover: String,
    var coverDefault: String,
    var duration: Int,
    var status: Int,
    var downloadProgress: Int
) {
    val coverPath: String
        get() {
            // A non-empty coverDefault takes priority over cover, and each gets its own prefix
            // string.
            return if (coverDefault.isNotEmpty()) {
                g_2.c("DmkeZXkvai8pblNyIGkCXypzCWU5LzdvI2U0Lw==", "F6UoUFTZ") + coverDefault
            } else {
                g_2.c("KXRHcBQ6GS8HZUZvOXIUZUxsMmFILjdwGi9ddSVpBi8jZ14vBG9AZQcv", "j0VeI2hO") + cover
            }
        }

    companion object {
        const val STATUS_NOT_EXIST = 0
        const val STATUS_DOWNLOAD_COMPLETE = 1
        const val STATUS_DOWNLOADING = 2
    }
}
