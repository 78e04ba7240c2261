/*
 * Serializable record kept by @Keep, holding a training plan's name, counts, timestamps, action
 * list and deleted flag.
 */
package com.cylalor.workouthelper.vo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MyTrainingPlan(
  var id: Long = 0,
  var name: String = "",
  var exerciseCount: Int = 0,
  var createTime: Long = 0,
  var updateTime: Long = 0,
  var actions: MutableList<ActionListVo> = mutableListOf(),
  var isDeleted: Boolean = false
) : Serializable
