/*
 * Voices the countdown before an exercise: on the first tick it queues a spoken announcement of
 * the coming exercise, and on each tick it plays a tick sound chosen by how many ticks remain.
 * playStartAnnouncement is called from onCountdownTick, and both read the current action and
 * exercise from the inherited session.
 */
package app.guide

import android.content.Context
import app.speech.VoicePlayer
import app.voice.CrashReporter
import app.workout.WorkoutSession
import coach.leap.fitness.home.workout.training.R

class CountdownVoicePlayer(workoutSession: WorkoutSession) : VoicePlayer(workoutSession) {

    override fun playStartAnnouncement(
        appContext: Context,
        useTextPrefix: Boolean,
        shouldComplete: Boolean,
    ) {
        try {
            if (!CrashReporter.instance.isMuted(appContext)) {
                // One handler instance is attached to both the exercise-name utterance and the
                // optional halfway prompt.
                val ttsCompleteHandler =
                    AliasMatchCallback(shouldComplete, this, appContext, useTextPrefix)
                this.isAnnouncing = true
                CrashReporter.instance.speak(
                    appContext,
                    appContext.getString(R.string.wp_the_next),
                    false,
                    null
                )
                CrashReporter.instance.speakNumber(
                    appContext,
                    "" + session.getCurrentAction().time,
                    false
                )
                if (session.isTimedAction()) {
                    CrashReporter.instance.speak(
                        appContext,
                        appContext.getString(R.string.wp_seconds),
                        false,
                        null
                    )
                }
                CrashReporter.instance.speak(
                    appContext,
                    session.getCurrentExercise().name,
                    false,
                    ttsCompleteHandler
                )
                // Example: an action time of 30 adds the number 15 followed by the halfway prompt.
                if (session.getCurrentExercise().needsHalfwayPrompt) {
                    CrashReporter.instance.speakNumber(
                        appContext,
                        "" + (session.getCurrentAction().time / 2),
                        false
                    )
                    CrashReporter.instance.speak(
                        appContext,
                        getHalfwayPrompt(appContext),
                        false,
                        ttsCompleteHandler
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCountdownTick(
        context: Context,
        position: Int,
        countdownDuration: Int,
        minifiedCount: Boolean,
        isSwitchExercise: Boolean,
        isCountdown5: Boolean,
    ) {
        // First tick only: with countdownDuration 15 this fires at position 14, and the text
        // prefix flag is true because 15 >= 15, while a 10-tick countdown passes false.
        if (position == countdownDuration - 1) {
            playStartAnnouncement(context, countdownDuration >= 15, true)
        }
        // Tick variants by position: 3 and 2 play variant 1, 1 plays variant 2, and 0 plays none.
        // Anything above 3, including the announcement tick, plays variant 0.
        if (position <= 3 && position > 0) {
            if (position == 1) {
                playTick(context, 2)
            } else {
                playTick(context, 1)
            }
        }
        if (position > 3) {
            playTick(context, 0)
        }
    }
}
