package app.workout2

import android.content.Context
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.MyFlowLayout.FlowItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.Gson
import workout.data.WorkoutRecord
import java.util.concurrent.ConcurrentHashMap

/**
 * The single workouts of the app (WorkoutRecord, its id in the first field), read once from the asset
 * "workouts/<id>.json" (a WorkoutRecord in JSON) and kept, as storage.WorkoutRepository keeps the plans.
 * A workout with no asset is null.
 */
object WorkoutRepository {
    private const val WORKOUT_DIR = "workouts"
    /**
     * A concurrent map, so several threads can share lookups; a missing asset is never stored and
     * is retried on each call.
     */
    private val workouts = ConcurrentHashMap<Long, WorkoutRecord>()

    @JvmStatic
    fun findWorkoutById(context: Context, workoutId: Long): WorkoutRecord? {
        workouts[workoutId]?.let { return it }
        val workout = try {
            // For example, id 12 reads workouts/12.json.
            context.assets.open("$WORKOUT_DIR/$workoutId.json").bufferedReader().use {
                Gson().fromJson(it, WorkoutRecord::class.java)
            }
        } catch (e: Exception) {
            null
        } ?: return null
        workouts[workoutId] = workout
        return workout
    }

    /**
     * The workouts open without a subscription: the ids listed in the asset "workouts/featured"
     * (a JSON array of ids); none when the asset is absent.
     */
    @JvmStatic
    fun getFeaturedIds(): List<Long> = try {
        // A JSON null makes toList throw too, and that also ends in the empty list.
        core.AppContextHolder.get().assets.open("$WORKOUT_DIR/featured").bufferedReader().use {
            Gson().fromJson(it, Array<Long>::class.java).toList()
        }
    } catch (e: Exception) {
        emptyList()
    }

    /** Every workout of the asset folder, in id order. */
    @JvmStatic
    fun getWorkouts(context: Context): List<WorkoutRecord> =
        (context.assets.list(WORKOUT_DIR) ?: emptyArray())
            .mapNotNull { it.removeSuffix(".json").toLongOrNull() }
            .sorted()
            .mapNotNull { findWorkoutById(context, it) }

    /** The workouts tagged with the body part or goal. */
    @JvmStatic
    fun filterByBodyPart(context: Context, part: BodyPart): List<WorkoutRecord> =
        getWorkouts(context).filter { part in it.warmupSets || part in it.workSets }

    /**
     * The Discover workouts page's lists by chip id: -1 every workout, -2 the recent one, -3 the
     * free ones, an id of 0 or more the workouts tagged with that BodyPart (its ordinal).
     */
    @JvmStatic
    fun loadWorkouts(context: Context, id: Int): List<WorkoutRecord> = when {
        // An empty list when no workout is stored or its asset does not load.
        id == -2 -> listOfNotNull(findWorkoutById(context, WorkoutSp.lastWorkoutId))
        id == -3 -> getFeaturedIds().mapNotNull { findWorkoutById(context, it) }
        // An id past the last BodyPart falls through to every workout, like -1.
        id >= 0 && id < BodyPart.values().size -> filterByBodyPart(context, BodyPart.values()[id])
        else -> getWorkouts(context)
    }

    /** A recent workout is on record, so the page (with a subscription) shows it first. */
    @JvmStatic
    fun hasPremium(): Boolean = findWorkoutById(core.AppContextHolder.get(), WorkoutSp.lastWorkoutId) != null

    /** The goal chips: free (without a subscription), recent (when there is one), all, then the goals. */
    @JvmStatic
    fun loadTargetItems(context: Context): List<FlowItem> {
        val items = ArrayList<FlowItem>()
        // The free chip shows only without a subscription; its id -3 selects the featured list.
        if (!app.subscription.SubscriptionPrefs.isSubscribed) items.add(FlowItem(-3, context.getString(R.string.free_experience)))
        // Recent shows only when the last workout still loads.
        if (hasPremium()) items.add(FlowItem(-2, context.getString(R.string.recent)))
        items.add(FlowItem(-1, context.getString(R.string.all)))
        // Goal chips carry the BodyPart ordinal, which loadWorkouts turns back into its filter.
        items.add(FlowItem(BodyPart.FAT_LOSS.ordinal, context.getString(R.string.lose_weight)))
        items.add(FlowItem(BodyPart.MUSCLE.ordinal, context.getString(R.string.build_muscle)))
        items.add(FlowItem(BodyPart.CARDIO.ordinal, context.getString(R.string.cardio)))
        items.add(FlowItem(BodyPart.FULL_BODY.ordinal, context.getString(R.string.full_body)))
        items.add(FlowItem(BodyPart.WARM_UP.ordinal, context.getString(R.string.warm_up)))
        return items
    }

    /** The body-part chips. */
    @JvmStatic
    fun loadPartItems(context: Context): List<FlowItem> = listOf(
        FlowItem(BodyPart.ABS.ordinal, context.getString(R.string.abs)),
        FlowItem(BodyPart.CHEST.ordinal, context.getString(R.string.chest)),
        FlowItem(BodyPart.ARM.ordinal, context.getString(R.string.arm)),
        FlowItem(BodyPart.LEG.ordinal, context.getString(R.string.leg)),
        FlowItem(BodyPart.BUTT.ordinal, context.getString(R.string.butt)),
    )
}
