/*
 * Defines the playback contract for a player: attach it to an ActionPlayView, give it
 * ActionFrames, then resume, pause or stop it. Speed, position and index have do-nothing or zero
 * defaults that subclasses may override.
 */
package app.player

import android.content.Context
import com.cytevex.widget.ActionPlayView
import com.cylalor.workouthelper.vo.ActionFrames
import java.io.IOException

abstract class ActionPlayer2(val context: Context) {
    var started: Boolean? = null

    abstract fun isPlaying(): Boolean

    abstract fun attach(playView: ActionPlayView)

    abstract fun resume()

    abstract fun pause()

    abstract fun stop()

    abstract fun setFrames(frames: ActionFrames?)

    open fun setSpeed(speed: Float) {}

    @Throws(IOException::class)
    open fun getPosition(): Long {
        return 0
    }

    open val currentIndex: Int
        get() = 0
}
