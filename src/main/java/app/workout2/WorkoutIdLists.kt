package app.workout2

/**
 * The ids of the built-in workouts whose day lists ship in the assets, by kind (WorkoutInitializer
 * registers a day-list path for each): the courses (400000 + n), the short plans (n, stored as the
 * plans 100000 + n and 200000 + n) and the trainings (300000 + n).
 */
object WorkoutIdLists {
    @JvmField
    val courseIds: List<Long> = (400001L..400006L).toList()

    /**
     * Short plan n ships twice, as 100000 + n and 200000 + n; for example 5 gives 100005 and
     * 200005.
     */
    @JvmField
    val shortPlanIds: List<Long> = listOf(1L, 3L, 4L, 5L, 6L, 8L, 13L)

    @JvmField
    val trainingIds: List<Long> = (300001L..300006L).toList()
}
