package player

/** How a playlist goes on after a track: all over again, once through, the same track, or at random. */
enum class PlayMode {
    REPEAT_ALL, SEQUENTIAL, REPEAT_ONE, SHUFFLE
}
