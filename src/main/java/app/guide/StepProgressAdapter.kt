/*
 * Plays the ticks for a workout session: the last index announces the countdown, and each index
 * above 0 plays a sound picked by position, 2 for index 1, 1 for indices 2 and 3, and 0 beyond
 * that.
 */
package app.guide

import android.content.Context
import app.speech.SpeakerHelper
import app.workout.WorkoutSession

class StepProgressAdapter(workoutSession: WorkoutSession) :
    SpeakerHelper(workoutSession) {
    override fun announceTick(
        context: Context,
        index: Int,
        totalCount: Int,
        whichHidden: Boolean,
        quoteEnabled: Boolean,
        lastPage: Boolean
    ) {
        com.google.gson.internal.g_2.c(
            "Im9ddAJ4dA==",
            "0aSnM2OM"
        )
        if (index == totalCount - 1) {
            // E.g. totalCount 20 and index 19: this announces with the first flag true, then also
            // plays sound 0 because 19 > 3.
            announceCountdown(context, totalCount >= 15, true)
        }
        if (index <= 3 && index > 0) {
            if (index == 1) {
                playOtherSound(context, 2)
            } else {
                playOtherSound(context, 1)
            }
        }
        if (index > 3) {
            playOtherSound(context, 0)
        }
    }

    init {
        com.google.gson.internal.g_2.c(
            "DGEGYQ==",
            "YOmydrse"
        )
    }
}
