/*
 * Holds one water record; @Keep stops code shrinking from removing or renaming its members.
 */
package com.zaldadex.workout.waterplan.data

import androidx.annotation.Keep

@Keep
data class WaterRecord(
        var date: Long,
        var day: Long,
        var deleted: Int,
        var cupSize: Int,
        var cupUnit: Int)
