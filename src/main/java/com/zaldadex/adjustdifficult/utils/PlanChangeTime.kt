/*
 * Holds the time recorded for one workout type and day.
 */
package com.zaldadex.adjustdifficult.utils

import androidx.annotation.Keep

@Keep
data class PlanChangeTime(
  var workoutType: Int,
  var day: Int,
  var time: Long,
)
