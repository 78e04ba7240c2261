package body

/**
 * The body parts exercises are filed under, by the ids the exercise catalogue uses
 * (0 and 25 both name the abs, 24 and 26 both the joints).
 */
enum class BodyPartType(@JvmField val id: Int) {
    /**
     * Ordinal and id agree only up to ARM; FULL_BODY is ordinal 5 but id 7.
     */
    ABS(0), BUTT(1), LEG(2), CHEST(3), ARM(4), FULL_BODY(7), SHOULDER(16), BACK(17), NECK(19),
    FACE(20), JOINT(24), ABS_ALT(25), JOINT_ALT(26);

    companion object {
        /** The body part an id no body part has is read as. */
        @JvmField
        val FALLBACK = FULL_BODY
    }
}
