package lanronia

import java.io.Serializable

/**
 * One answer row of the difficulty feedback screen: [id] is the answer's value (the step of the
 * change it asks for), [name] its text, [checked] whether it is the chosen one. Serializable, as
 * the screen passes its rows on in an intent.
 */
class FeedBackItem(@JvmField val id: Int, @JvmField var name: String, @JvmField var checked: Boolean) : Serializable {
    /** The answer cannot be picked (the level is already at the end of the range). */
    @JvmField
    var isDisable: Boolean = false
}
