/*
 * Gives the saved playback speed for a video speed index. The value is read from a Gson-serialised
 * `VideoSpeedData` in the "video_speed_data" Kotpref store. A missing store, map or entry gives
 * 1x.
 */
package com.zaldadex.workout.framework.utils

import androidx.annotation.Keep
import coach.leap.fitness.home.workout.training.R
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.zaldadex.workout.framework.model.VideoSpeedData

@Keep
class VideoSpeedHelper {
    companion object {
        /** The speed saved for the speed setting [index] (1x when none was saved). */
        @JvmStatic
        fun getSpeed(index: Int): Float = VideoSpeedSp.speedData?.speedMap?.get(index)?.speed ?: 1f
    }

    object VideoSpeedSp : KotprefModel() {
        override val kotprefName: String
            get() = "video_speed_data"

        /**
         * This holds null until a value has been saved under the `speed_data` key.
         */
        var speedData: VideoSpeedData?
                by gsonNullablePref(key = R.string.speed_data)

    }
}
