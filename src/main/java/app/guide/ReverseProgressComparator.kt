/*
 * Orders workout records by rounds, most first, by swapping the arguments to compareValues.
 */
package app.guide

import workout.data.WorkoutRecord

class ReverseProgressComparator : Comparator<WorkoutRecord> {
    override fun compare(lhs: WorkoutRecord, rhs: WorkoutRecord): Int {
        val rightCount = rhs.rounds
        val leftCount = lhs.rounds
        return compareValues(rightCount, leftCount)
    }
}
