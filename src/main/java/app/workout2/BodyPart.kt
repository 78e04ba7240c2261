package app.workout2

/** The body parts and goals a workout is tagged with. */
enum class BodyPart {
    /**
     * Ordinals serve as the Discover chip ids, so reordering changes what each chip shows.
     */
    ABS, CHEST, LEG, BUTT, ARM, MUSCLE, METABOLISM, FAT_LOSS, CARDIO, BALANCE, FULL_BODY, WARM_UP
}
