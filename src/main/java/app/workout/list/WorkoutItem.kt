/*
 * Workout row whose adapter view type is 3 for headers and 0 otherwise, the same as the base
 * default.
 */
package app.workout.list

import com.zaldadex.workout.data.model.Workout

class WorkoutItem(val workout: Workout, val isHeader: Boolean) : BaseMultiItem() {
  override fun getItemType(): Int {
    return if (isHeader) {
      3
    } else {
      0
    }
  }
}
