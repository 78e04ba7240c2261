package workout.data2

import android.content.Context

interface AdjustDataSource {
   fun isEnabled(): Boolean
   fun loadWorkout(workoutId: Long, days: Int, callback: WorkoutLoadCallback)
   fun isCompleted(workoutId: Long): Boolean
   fun getCompletionMap(): MutableMap<Long, Int>
   fun getProgressMap(): Map<Long, Map<Int, Long>>
   fun getNextId(workoutId: Long): Long
   fun getDayCount(context: Context, id: Long): Int
   fun getCalories(context: Context, id: Long): Int
   fun getDuration(context: Context, id: Long): Int
   fun getWorkoutId(id: Long): Long
}
