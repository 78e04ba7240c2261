package coach.leap.fitness.home.workout.training.model

import java.io.Serializable

/** The ids the user picked on a multiple-choice guide page (body parts, motivations, activities). */
data class UserPartData(var partList: MutableList<Int>) : Serializable
