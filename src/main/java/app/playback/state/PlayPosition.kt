/*
 * Mutable playback position holding a time, a frame index and a repeat count that defaults to 0.
 */
package app.playback.state

class PlayPosition @JvmOverloads constructor(
    var timeMillis: Long,
    var frameIndex: Int,
    var repeatCount: Int = 0
)
