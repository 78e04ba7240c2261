/*
 * Float counterpart holding a Random with float mean and deviation settings.
 */
package noise

import java.util.Random

class FloatSampler(val random: Random) {
    var floatMean = 0.0f
    var boxedFloatMean: Float? = null
    var floatDeviation = 0.0f
    var boxedFloatDeviation: Float? = null
}
