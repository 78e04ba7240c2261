package coach.leap.fitness.home.workout.training.data

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.model.UserPartData
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import com.chibatching.kotpref.gsonpref.GsonNullablePref
import prefs.PreferenceProperty

object AppSp : PreferenceProperty() {
    override fun getPrefName(): String = g_2.c("", "")

    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance() = this

    var isDebugMode by booleanPref(false, g_2.c("", "").ifEmpty { null })
    var isTestMode by booleanPref(false, g_2.c("", "").ifEmpty { null })

    var homeMode by intPref(0, R.string.key_home_mode)

    var isNewUser by booleanPref(true, R.string.is_new_user)

    internal var guideGenderSelected by booleanPref(false, R.string.has_guide_gender)
    var isGuideComplete by booleanPref(false, R.string.has_guide_complete, commitByDefault = true)
    var guideGoal by intPref(-1, R.string.user_guide_goal, commitByDefault = true)
    internal var guideZone by longPref(0L, R.string.user_guide_zone)
    internal var zoneSelected by booleanPref(false, R.string.has_select_zone)
    var guideLevel by intPref(1, R.string.user_guide_level, commitByDefault = true)
    internal var lastProjectId by longPref(0L, R.string.last_project_id, commitByDefault = true)
    internal var firstReminderShown by booleanPref(false, R.string.has_show_first_reminder_dialog, commitByDefault = true)

    var screenAutoRotate by intPref(2, R.string.enable_screen_auto_rotate)

    internal var cardAdDebugConfig by stringPref(g_2.c("", ""), R.string.card_ad_debug_config)
    internal var bannerAdDebugConfig by stringPref(g_2.c("", ""), R.string.banner_ad_debug_config)
    internal var fullAdDebugConfig by stringPref(g_2.c("", ""), R.string.full_ad_debug_config)

    var startStatusChecked by booleanPref(false, R.string.has_checked_start_status)
    /** What the app is doing: 2 while a workout runs. */
    var appStatus by intPref(0)
    /** The plan the last workout belonged to. */
    var lastPlanWorkoutId by longPref(-1L)
    /** A task waits for the next workout screen (DelayedActivityTask takes it). */
    var pendingTask by booleanPref(false)

    fun updateStatus(status: Int) {
        appStatus = status
    }

    fun hasPendingTask(): Boolean = pendingTask
    var openStepDone by booleanPref(false, R.string.has_open_step, commitByDefault = true)
    var stepGoal by intPref(0, R.string.step_goal, commitByDefault = true)
    var recommendStepGoal by booleanPref(true, R.string.recommend_step_goal)
    var permissionGuideShown by booleanPref(false, R.string.has_show_permission_guide)
    var isStepPaused by booleanPref(false, R.string.has_step_paused)
    /** Step counting switched on from the daily tab's card settings. */
    var stepCounterEnabled by booleanPref(false, R.string.step_counter_enabled)
    var drinkUnlocked by booleanPref(false, R.string.has_drink_unlocked)
    var userPartData by GsonNullablePref<UserPartData>(
        object : TypeToken<UserPartData>() {}.type,
        null,
        guideString(R.string.user_guide_muti_check_zone),
        isCommitByDefault()
    )
    var guideChoosePlan by longPref(0L, R.string.user_guide_choose_plan, commitByDefault = false)
    var stepCounterShown by booleanPref(false, R.string.has_show_step_counter)
    var userName by stringPref("", R.string.user_name, commitByDefault = true)
    var newUserTime by longPref(0L, R.string.new_user_time, commitByDefault = false)
    internal var isGuideFinished by booleanPref(false, g_2.c("", "").ifEmpty { null })
    /** The debug screen's copy of isGuideFinished ("quick complete exercises"). */
    var isGuideFinishedTmp by booleanPref(false)

    /** Clears the current plan's day progress (the debug screen's progress switches, when turned off). */
    fun removeApnProgressSync() {
        com.cylalor.workouthelper.utils.WorkoutProgressSp.resetProgress(com.zaldadex.workout.framework.data.WorkoutSp.currPlanId)
    }

    internal var guideMotivates by GsonNullablePref<UserPartData>(
        object : TypeToken<UserPartData>() {}.type,
        null,
        guideString(R.string.user_guide_motivates),
        isCommitByDefault()
    )
    internal var preferActivities by GsonNullablePref<UserPartData>(
        object : TypeToken<UserPartData>() {}.type,
        null,
        guideString(R.string.user_guide_prefer_activities),
        isCommitByDefault()
    )
    internal var activeLevel by intPref(-1, R.string.user_guide_active_level, commitByDefault = true)
    internal var workoutTimes by intPref(3, g_2.c("", "").ifEmpty { null }, commitByDefault = true)
    internal var currentBodyType by intPref(-1, R.string.user_guide_curr_body_type, commitByDefault = true)
    internal var desiredBodyType by intPref(-1, R.string.user_guide_desired_body_type, commitByDefault = true)
    internal var workoutOften by intPref(-1, R.string.user_guide_workout_often, commitByDefault = true)
    internal var weeklyGoal by intPref(1, g_2.c("", "").ifEmpty { null }, commitByDefault = true)
    var isGuideRestarted by booleanPref(false)
    var guideFlag by booleanPref(false)
    var installTime by longPref(0L)
    var reminderMode by intPref(3, g_2.c("", "").ifEmpty { null }, commitByDefault = true)

    private fun guideString(id: Int): String? {
        return context.getString(id)
    }
}
