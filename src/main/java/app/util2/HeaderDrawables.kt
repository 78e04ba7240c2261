package app.util2

import coach.leap.fitness.home.workout.training.R

/**
 * 头部背景管理
 */
object HeaderDrawables {
    val headerDrawables = mutableListOf(
        R.drawable.bg_mytraining_header_black,
        R.drawable.bg_mytraining_header_blue,
        R.drawable.bg_mytraining_header_green,
        R.drawable.bg_mytraining_header_orange,
        R.drawable.bg_mytraining_header_purple,
        R.drawable.bg_mytraining_header_red
    )

}
