/*
 * Wraps a nullable map of change records keyed as formatKey's "type_day" strings.
 */
package com.zaldadex.adjustdifficult.utils

import androidx.annotation.Keep

@Keep
data class PlanChangeTimeMap(
  var timeMap: MutableMap<String, PlanChangeTime>?
)
