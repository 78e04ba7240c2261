package analytics

/** Labels of the difficulty-adjust analytics events. */
object EventLabels {
    /** The label of a workout type: the type number as text. */
    @JvmStatic
    fun label(workoutType: Int): String? = workoutType.toString()
}
