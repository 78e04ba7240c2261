/*
 * Holds a workout type's version number, update flag and timestamp.
 */
package com.zaldadex.adjustdifficult.utils

import androidx.annotation.Keep

@Keep
data class DiffDataVersion(
  var workoutType: Int,
  var version: Int,
  var needUpdate: Boolean,
  var timeStamp: Long,
)
