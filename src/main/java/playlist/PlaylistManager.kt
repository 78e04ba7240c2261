package playlist

import com.google.gson.internal.g_2
import player.PlayMode
import java.io.Serializable
import java.util.Random

class PlaylistManager : Serializable {

    companion object {
        init {
            g_2.c("", "")
        }
    }

    var playlist: MutableList<PlaylistItem> = mutableListOf()
    var currentIndex = -1
    var playMode: PlayMode? = PlayMode.REPEAT_ALL

    fun getCurrent(): PlaylistItem? {
        return if (currentIndex != -1) playlist[currentIndex] else null
    }

    fun hasNext(param1: Boolean): Boolean {
        return when {
            playlist.isEmpty() -> false
            param1 && playMode == PlayMode.SEQUENTIAL -> currentIndex + 1 < playlist.size
            else -> true
        }
    }

    operator fun next(): PlaylistItem {
        when (playMode) {
            PlayMode.REPEAT_ALL, PlayMode.SEQUENTIAL, PlayMode.REPEAT_ONE -> {
                currentIndex++
                if (currentIndex >= playlist.size) {
                    currentIndex = 0
                }
            }
            PlayMode.SHUFFLE -> {
                currentIndex = randomIndex()
            }
            else -> {
            }
        }

        return this.playlist[currentIndex]
    }

    fun randomIndex(): Int {
        val index = Random().nextInt(playlist.size)
        if (playlist.size > 1 && index == currentIndex) {
            return randomIndex()
        }
        return index
    }
}
