package app.model

/** A recommended exercise row: id, info text, name, icon address, duration in seconds and calories. */
data class ExerciseInfo(
    val id: Int,
    val info: String,
    val name: String,
    val iconUrl: String,
    val duration: Int,
    val calories: Int
)
