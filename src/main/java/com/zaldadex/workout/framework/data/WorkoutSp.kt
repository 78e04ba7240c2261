package com.zaldadex.workout.framework.data

import coach.leap.fitness.home.workout.training.R
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import prefs.PreferenceProperty

/** The user's workout state: current plan, last workout, rest time, coach, reminders set. */
object WorkoutSp : PreferenceProperty() {
    override fun getPrefName(): String = "workout_sp"

    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance() = this

    /** The plan the user follows; writing it also stamps its update time (the plan's start of use). */
    var currPlanId by longPref(100001L, R.string.current_plan_id)
    var planStartTime by longPref(0L, R.string.plan_start_time)
    var lastWorkoutId by longPref(-1L, R.string.last_workout_id)
    /** The last workout done (finished or quit), as recorded by the workout screen. */
    var lastWorkout by gsonNullablePref<com.zaldadex.workout.data.model.Workout>()
    var lastExerciseTime by longPref(0L, R.string.key_last_exercise_time)
    /** Seconds added to each rest. */
    var addRestTime by intPref(0, R.string.key_add_rest_time)
    /** 1 male coach, 2 female coach. */
    var coachGender by intPref(1, R.string.coach_gender)
    var hasSetReminder by booleanPref(true, R.string.key_has_set_reminder_manually)
    var hasShowFirstCompleteExerciseRateDialog by booleanPref(false, R.string.has_show_first_complete_exercise_rate_dialog)
    var enableCountingVoice by booleanPref(true)
    var notificationPermissionChecked by booleanPref(false)
    var defaultReminderSet by booleanPref(false)
}
