/*
 * Declares a source of float values between two Long bounds, plus an interval.
 */
package app.data.range

interface FloatSampler {
    fun getValuesBetween(start: Long, end: Long): List<Float>

    fun getInterval(): Long
}
