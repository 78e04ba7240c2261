/*
 * Base row type for the multi-type list adapter, defaulting to view type 0.
 */
package app.workout.list

import com.chad.library.adapter.base.entity.MultiItemEntity

open class BaseMultiItem : MultiItemEntity {
  override fun getItemType(): Int {
    return 0

  }
}
