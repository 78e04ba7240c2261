package lanronia

/** One row of the adjust preview: the exercise before the change and the one after; either may be missing. */
class BeforeAfterPair(
    val before: ExercisePreview?,
    val after: ExercisePreview?
)
