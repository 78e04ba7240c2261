package app.model

/** One entry of ExerciseTable: the exercise id with its duration in seconds and its calories. */
data class ExerciseItem(val id: Long, val duration: Int, val calories: Int)
