/*
 * Wraps an optional ActionPlayer2 in a FrameLayout and forwards play, pause, frame loading, speed
 * and stop calls to it. Until a player is assigned, every call does nothing and the position
 * queries return zero.
 */
package com.cytevex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import coach.leap.fitness.home.workout.training.R
import app.player.ActionPlayer2
import com.cylalor.workouthelper.vo.ActionFrames
import java.io.IOException

class ActionPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var player: ActionPlayer2? = null
        set(player) {
            // The field is stored before attach() runs. Assigning null only clears the field,
            // since attach() is skipped.
            field = player
            player?.attach(this)
        }
    var show2DWatermark = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ActionPlayView)
        // Reads the first attribute of the ActionPlayView styleable, which defaults to true when
        // it is absent.
        show2DWatermark = a.getBoolean(0, true)
    }

    fun play() {
        player?.resume()
    }

    fun pause() {
        player?.pause()
    }

    fun loadFrames(frames: ActionFrames?) {
        player?.setFrames(frames)
    }

    fun release() {
        player?.stop()
    }

    fun getCurrentPosition(): Int {
        return player?.currentIndex ?: return 0
    }

    @Throws(IOException::class)
    fun getDuration(): Long {
        // Returns whatever the player's getPosition() gives, or 0L when there is no player.
        return player?.getPosition() ?: return 0L
    }

    fun setPlayGender(play2D: Boolean) {
        this.player?.started = play2D
    }

    fun setPlaySpeed(speed: Float) {
        this.player?.setSpeed(speed)
    }
}
