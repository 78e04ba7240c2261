package com.cylalor.workouthelper.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cylalor.workouthelper.vo.ActionFrames

/**
 * Plays the frames of an exercise in an ImageView: each frame is shown for its own rate (ms), then
 * the next one, round and round, until paused or stopped.
 */
class ActionPlayer(private val context: Context, private val imageView: ImageView?, val tag: String) {

    constructor(context: Context, imageView: ImageView?, frames: ActionFrames?) : this(context, imageView, "") {
        actionFrames = frames
    }

    var actionFrames: ActionFrames? = null

    var frames: ActionFrames?
        get() = actionFrames
        set(value) {
            actionFrames = value
        }

    /** True once [stop] was called, until the player is prepared or started again. */
    var stopped = false
        private set

    private var pausedState = false
    private var index = 0
    /**
     * Ticks run on the main looper, so every frame is loaded into the view on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            val list = actionFrames?.frames
            if (list.isNullOrEmpty() || stopped || pausedState) return
            // The frames may have been swapped for a shorter list since the last tick, so the
            // index wraps instead of running out of range.
            if (index >= list.size) index = 0
            val frame = list[index]
            show(frame.url)
            index = (index + 1) % list.size
            // A rate of 0 or less falls back to 1000 ms, so a frame is never reposted with no
            // delay.
            handler.postDelayed(this, if (frame.rate > 0) frame.rate.toLong() else DEFAULT_RATE)
        }
    }

    /** Back to the first frame, shown at once; it moves on when not paused. */
    fun prepare() {
        // An earlier tick is removed first, so it cannot show a frame after the reset.
        handler.removeCallbacks(tick)
        index = 0
        stopped = false
        actionFrames?.frames?.firstOrNull()?.let { show(it.url) }
        schedule()
    }

    /** Starts (or keeps) playing from the current frame. */
    fun start() {
        stopped = false
        schedule()
    }

    fun play() = start()

    fun setPaused(paused: Boolean) {
        pausedState = paused
        if (paused) {
            handler.removeCallbacks(tick)
        } else {
            schedule()
        }
    }

    fun pause(paused: Boolean) = setPaused(paused)

    fun isPlaying(): Boolean = !stopped && !pausedState && !actionFrames?.frames.isNullOrEmpty()

    /** Stops playing; with [release] the picture is cleared too. */
    fun stop(release: Boolean) {
        stopped = true
        handler.removeCallbacks(tick)
        if (release) {
            imageView?.setImageDrawable(null)
        }
    }

    private fun schedule() {
        // The earlier tick is removed first, so repeated start, prepare or unpause calls never
        // leave two ticks running.
        handler.removeCallbacks(tick)
        if (!stopped && !pausedState) {
            handler.post(tick)
        }
    }

    private fun show(url: String?) {
        val view = imageView ?: return
        // A frame without a url keeps the previous picture, but the timing still moves on.
        if (url.isNullOrEmpty()) return
        try {
            Glide.with(context).load(url).into(view)
        } catch (e: IllegalArgumentException) {
            // the screen is gone (Glide refuses destroyed activities): nothing to show
        }
    }

    companion object {
        private const val DEFAULT_RATE = 1000L
    }
}
