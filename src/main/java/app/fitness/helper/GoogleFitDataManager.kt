package app.fitness.helper

import fit.sync.WorkoutSource

/**
 * The Google Fit part of FitnessHelper under the name the Fit classes give it (the shrinker merged
 * GoogleFitDataManager into FitnessHelper): the workout source, kept in FitnessHelper.sessionStore
 * and set at app start, and the helper whose buildFloatDataSet the height and weight sync call.
 */
object GoogleFitDataManager {
    /**
     * This has no backing field, so both names always read and write the same FitnessHelper value.
     */
    var sessionStore: WorkoutSource?
        get() = FitnessHelper.sessionStore
        set(value) {
            FitnessHelper.sessionStore = value
        }

    /**
     * A FitnessHelper created once, when this object is first used.
     */
    @JvmField
    val instance = FitnessHelper()
}
