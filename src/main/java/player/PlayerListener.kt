package player

import player.MusicPlayerManager.Track

/** Follows the music player: the track it plays and whether it plays. */
interface PlayerListener {
    fun onTrackChanged(track: Track?)
    fun onPlayingChanged(isPlaying: Boolean)
    fun onNext(track: Track?)
    fun onPrevious(track: Track?)
}
