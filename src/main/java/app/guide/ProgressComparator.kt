/*
 * Orders workout records by rounds, fewest first; equal counts compare as 0.
 */
package app.guide

import workout.data.WorkoutRecord

class ProgressComparator : Comparator<WorkoutRecord> {
    override fun compare(lhs: WorkoutRecord, rhs: WorkoutRecord): Int {
        val leftCount = lhs.rounds
        val rightCount = rhs.rounds
        return compareValues(leftCount, rightCount)
    }
}
