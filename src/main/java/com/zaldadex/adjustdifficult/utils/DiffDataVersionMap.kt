/*
 * Wraps a nullable map from workout type to its version record.
 */
package com.zaldadex.adjustdifficult.utils

import androidx.annotation.Keep

@Keep
data class DiffDataVersionMap(
  var map: MutableMap<Int, DiffDataVersion>?
)
