package lanronia

import java.io.Serializable

/**
 * One exercise of a workout as the difficulty screens compare it: its name and count, the count
 * being seconds when [isTimeExercise], else repetitions. Sent between the screens in an ArrayList
 * extra.
 */
class ExercisePreview(
    val name: String,
    val count: Int,
    val isTimeExercise: Boolean
) : Serializable
