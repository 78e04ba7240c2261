package app.listener2

import app.data.range.FloatSampler
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity

class CaloriesDataProvider(private val activity: MyCaloriesDetailActivity) : FloatSampler {
    override fun getValuesBetween(start: Long, end: Long): List<Float> {
        return activity.getCaloriesPerRange(start, end)
    }

    override fun getInterval(): Long {
        return activity.getStepInfoDateMillis()
    }
}
