/*
 * Height reading paired with a timestamp, both zero by default.
 */
package fit.sync

data class HeightInfo(
    var height: Int = 0,
    var time: Long = 0
)
