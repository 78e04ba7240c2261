/*
 * Holds a Random with mutable mean and deviation settings, primitive and nullable.
 */
package noise

import java.util.Random

class DoubleSampler(val random: Random) {
    var doubleMean = 0.0
    var boxedDoubleMean: Double? = null
    var floatDeviation = 0.0f
    var boxedFloatDeviation: Float? = null
}
