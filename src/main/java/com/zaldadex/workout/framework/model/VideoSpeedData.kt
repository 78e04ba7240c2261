/*
 * Persisted table of video playback speed entries, keyed by integer index.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

@Keep
data class VideoSpeedData(var speedMap: Map<Int, VideoSpeedItemData> = LinkedHashMap())
