package vk

import android.content.Context
import app.util3.ArgChecks
import com.cylalor.workouthelper.vo.ActionListVo

/** Helpers of the custom-plan editor (imported under this name). */
object CrashReporter {
    /** Seconds one repetition of a counted exercise is taken to last. */
    const val SECONDS_PER_REPETITION = 3

    /**
     * The length of a list of exercises, as "N min" (or "N secs" under a minute): a timed
     * exercise ("s") counts its seconds, a counted one [SECONDS_PER_REPETITION] per repetition,
     * and each adds its rest.
     */
    @JvmStatic
    fun formatTotalTime(context: Context, actions: List<ActionListVo>): String {
        // An empty list gives 0 seconds.
        var seconds = 0
        for (action in actions) {
            // For example, a 30 s timed action with 10 s rest, plus 12 reps with 15 s rest, gives
            // 30 + 10 + 36 + 15 = 91 seconds.
            seconds += if (action.isTimeBased) action.time else action.time * SECONDS_PER_REPETITION
            seconds += action.rest
        }
        return ArgChecks.formatDuration(seconds, context)
    }
}
