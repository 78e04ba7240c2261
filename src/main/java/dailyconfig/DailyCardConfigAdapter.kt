package dailyconfig

import coach.leap.fitness.home.workout.training.R

/**
 * Title, icon and defaults of the Daily tab cards, by card id: 1 weight, 2 workout chart,
 * 3 calories chart, 4 steps, 5 water.
 */
open class DailyCardConfigAdapter {

    /**
     * Any id other than 1 to 4, including 5 and unknown ids, falls to the water card.
     */
    open fun getCardTitleRes(cardId: Int): Int = when (cardId) {
        1 -> R.string.weight
        2 -> R.string.workout
        3 -> R.string.tab_calorie
        4 -> R.string.steps
        else -> R.string.wt_drink
    }

    /**
     * Same fallback: ids other than 1 to 4 get the water icon.
     */
    open fun getCardIconRes(cardId: Int): Int = when (cardId) {
        1 -> R.drawable.icon_daily_weight_a
        2 -> R.drawable.icon_daily_workout_a
        3 -> R.drawable.icon_daily_calories_a
        4 -> R.drawable.icon_daily_step_a
        else -> R.drawable.icon_daily_water_a
    }

    /**
     * Steps and water come first, then weight, workout and calories.
     */
    open fun getDefaultCardOrder(): List<Int> = mutableListOf(4, 5, 1, 2, 3)

    /**
     * Every card starts shown.
     */
    open fun getDefaultCardStatusMap(): HashMap<Int, Boolean> =
        hashMapOf(1 to true, 2 to true, 3 to true, 4 to true, 5 to true)

    /** The cards the tab always had before steps and water. */
    open fun getCoreCardIds(): MutableList<Int> = mutableListOf(1, 2, 3)
}
