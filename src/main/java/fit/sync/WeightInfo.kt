/*
 * Weight reading with its timestamp, both zero by default.
 */
package fit.sync

data class WeightInfo(var weight: Float = 0.0f, var time: Long = 0)
