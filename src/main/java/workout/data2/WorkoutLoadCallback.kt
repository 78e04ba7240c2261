package workout.data2

import com.cylalor.workouthelper.vo.WorkoutVo

interface WorkoutLoadCallback {
    fun onWorkoutLoaded(workout: WorkoutVo)
}
