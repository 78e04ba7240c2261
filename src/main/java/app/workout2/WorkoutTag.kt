package app.workout2

/** A named tag of a workout record. */
data class WorkoutTag(val name: String)
