package app.fitness.helper

import fit.sync.WorkoutSource

/** Google Fit sync state: the source of the workouts to upload, set at app start. */
object GoogleFitDataManager {
    @JvmField
    var sessionStore: WorkoutSource? = null
}
