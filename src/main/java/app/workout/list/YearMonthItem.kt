/*
 * Year-month label row that reports adapter view type 1 to the list.
 */
package app.workout.list

class YearMonthItem(val yearMonth: String) : BaseMultiItem() {
  override fun getItemType(): Int {
    return 1
  }
}
