/*
 * Mutable label, state and position holder; only state 0 counts as idle, and state starts at 1.
 */
package app.workout.list

class ItemStatus(var label: String = "") {
  var state = 1
  var position = -1

  val isIdle: Boolean
    get() = state == 0

}
