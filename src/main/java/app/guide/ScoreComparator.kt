/*
 * Orders workout records by durationSec, shortest first.
 */
package app.guide

import workout.data.WorkoutRecord

class ScoreComparator : Comparator<WorkoutRecord> {
    override fun compare(lhs: WorkoutRecord, rhs: WorkoutRecord): Int {
        return compareValues(lhs.durationSec, rhs.durationSec)
    }
}
