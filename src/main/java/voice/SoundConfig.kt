package voice

/** Playback settings of the downloaded voice sounds. */
object SoundConfig {
    /** SoundPool playback rate; 1 is normal speed. */
    var playbackRate = 1f
}
