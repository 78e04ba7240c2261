/*
 * One saved playback speed for an id, defaulting to 1x.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

@Keep
data class VideoSpeedItemData(
    var id: Int,
    var speed: Float = 1F,
    var updateTime: Long
)
