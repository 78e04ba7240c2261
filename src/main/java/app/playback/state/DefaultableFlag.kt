/*
 * Holds a single mutable on/off flag that starts enabled.
 */
package app.playback.state

class DefaultableFlag @JvmOverloads constructor(
    var enabled: Boolean = true
)
