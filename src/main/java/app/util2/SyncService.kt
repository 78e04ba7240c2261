package app.util2

import app.sync.FileSyncUserDataWorker

/**
 * The worker SyncManager creates for the app's cloud backup (passed by class from the splash
 * restore and the settings sync row). The backup work is FileSyncUserDataWorker's.
 */
open class SyncService : FileSyncUserDataWorker()
{
    /** What the workout screen prefetches for the workout it runs (see buildSnapshot). */
    enum class Mode { ALL, CURRENT }

    companion object {
        /** Media can be fetched now: the device is online. */
        @JvmStatic
        fun canDownload(context: android.content.Context): Boolean =
            app.net.util.NetworkUtil.isNetworkAvailable(context)

        /**
         * The voice files a workout day needs from action [index] on (Mode.ALL: every action): the
         * exercise names and their coach-tip lines, for the chosen voice set.
         */
        @JvmStatic
        fun buildSnapshot(context: android.content.Context, workoutId: Long, day: Int, index: Int, mode: Mode): app.model.ExerciseSnapshot? {
            val vo = app.billing.WorkoutLoader.loadWorkout(context, workoutId, day) ?: return null
            val actions = vo.dataList ?: return null
            // CURRENT starts at index, kept within 0..size, so an index past the end gives an
            // empty list rather than an exception.
            val from = if (mode == Mode.ALL) 0 else index.coerceIn(0, actions.size)
            val names = ArrayList<String>()
            val labels = ArrayList<String>()
            for (action in actions.drop(from)) {
                // An action with no entry in the exercise map adds neither a name nor labels.
                val exercise = vo.exerciseVoMap?.get(action.actionId) ?: continue
                names.add(exercise.name)
                // Null tip items are skipped.
                exercise.queueItems?.forEach { item -> if (item != null) labels.add(item.title) }
            }
            // The id is workoutId × 1000 + day × 10 + index. For example, workout 7, day 3, index
            // 2 gives 7032.
            return app.model.ExerciseSnapshot(workoutId * 1000 + day * 10 + index, names, labels,
                app.billing.FeatureFlags.primaryEnabled())
        }

        /** Downloads the action videos of the day, reporting to [listener]. */
        @JvmStatic
        fun downloadWorkout(context: android.content.Context, workoutId: Long, day: Int, listener: app.tracking.MetricsListener?) {
            // When the workout or its actions cannot be loaded, this returns without telling the
            // listener anything.
            val vo = app.billing.WorkoutLoader.loadWorkout(context, workoutId, day) ?: return
            val ids = vo.dataList?.map { it.actionId.toString() } ?: return
            app.fitness.helper.FitnessHelper.downloadVideos(workoutId, ids,
                app.billing.FeatureFlags.secondaryEnabled(), listener, false, 0)
        }
    }
}
