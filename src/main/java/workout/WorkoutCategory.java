package workout;

/** Workout categories, in the order ArgChecks.getCategoryTitle names them. */
public enum WorkoutCategory {
    /**
     * Keep this order: moving or inserting a constant shifts which title each category gets.
     */
    BUILD_MUSCLE, FAT_BURNING, GET_FIT, BEGINNER, KILLER_CHALLENGE, STRETCH, GET_TONED, ARM, BUTT_LEG,
    CHEST, CORE, FULL_BODY, KEGEL, LOWER_BODY, SHOULDER_BACK, UPPER_BODY
}
