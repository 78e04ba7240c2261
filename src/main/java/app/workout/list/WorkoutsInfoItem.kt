/*
 * Wraps a WorkoutsInfo as a list row with adapter view type 2.
 */
package app.workout.list

import com.zaldadex.workout.data.model.WorkoutsInfo

class WorkoutsInfoItem(val workoutsInfo: WorkoutsInfo) : BaseMultiItem() {
  override fun getItemType(): Int {
    return 2
  }
}
