/*
 * One weight record with its date and modify time; @Keep stops shrinkers renaming it.
 */
package com.zaldadex.workout.health

import androidx.annotation.Keep

@Keep
data class UserWeightInfo(var weight: Double, var date: Long, var modifyTime: Long)
