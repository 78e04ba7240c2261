/*
 * Adapts the calories detail activity to a FloatSampler, forwarding range queries to it.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import app.data.range.FloatSampler

class MyCaloriesDataSource(
    private val activity: MyCaloriesDetailActivity
) : FloatSampler {

    override fun getValuesBetween(stamp1: Long, stamp2: Long): List<Float> {
        return activity.getCaloriesPerRange(
            stamp1, stamp2
        )
    }

    override fun getInterval(): Long {
        // The interval is whatever the activity returns from its step-info date method.
        return activity.getStepInfoDateMillis()
    }

}
