/*
 * Countdown speaker for a workout session that can swap the spoken text for a random queue item
 * title. resolveText scans the current exercise's queue, picks one item that passes the
 * availability check and may post a toast with the counts. speakCount and announceStart do nothing
 * here.
 */
package app.guide

import android.app.Activity
import android.content.Context
import app.audio.LocaleHelper
import app.billing.FeatureFlags
import app.content.ExerciseVo
import app.content.QueueItem
import app.crash.CrashReporter
import app.fitness.helper.AppUtils
import app.workout.WorkoutSession
import app.speech.CountdownSpeaker
import java.util.Random

class RandomExerciseProvider(val source: WorkoutSession) : CountdownSpeaker(source) {
    override fun speakCount(context: Context, count: Int) {
    }

    fun announceStart(context: Context, duration: Int) {
    }

    override fun resolveText(end: Boolean, s: String?): String {
        var text =s
        // At the end the given text is returned unchanged, with null mapped to an empty string.
        if (end) {
            text = text?: ""
        } else {
            val c: Context = AppUtils.getAppContext()

            text = text?: ""
            var totalValid = 0
            var totalList = 0
            val validList: MutableList<QueueItem> = ArrayList()
            val exerciseVo: ExerciseVo? = source.getCurrentExercise()
            if (exerciseVo != null) {
                val queueItems: List<QueueItem?> = exerciseVo.queueItems
                val map: MutableMap<String, Int> = HashMap<String, Int>()
                var i = 0
                // Items [A, null, B with a double-digit index, C, D] with only C available give
                // totalList 3, totalValid 1 and map {A=0, C=1, D=2}. A repeated title keeps its
                // last position.
                for (cur in queueItems) {
                    if (cur == null) continue
                    if (QueueItem.isDoubleDigit(cur.index)) {
                        continue
                    }
                    totalList++

                    val isNot = CrashReporter.isAvailable(
                        c,
                        cur.title,
                        FeatureFlags.current()
                    )
                    if (isNot) {
                        totalValid++
                        validList.add(cur)
                    }
                    map[cur.title] = i
                    i++
                }
                if (validList.size > 0) {
                    val qi: QueueItem = validList[Random().nextInt(validList.size)]
                    if (LocaleHelper.localeChecked && c is Activity) {
                        // The toast runs only when localeChecked is set and the context is an
                        // Activity, since runOnUiThread needs one.
                        c.runOnUiThread(ExerciseCountToast(c, totalValid, totalList, map as HashMap<String, Int>, qi))
                    }
                    // With no available item, the incoming text stays.
                    text = qi.title
                }
            }
        }
        return text
    }
}
