package app.content

import app.locale.Languages
import java.text.Collator

/**
 * Collation-aware comparator for exercise titles using the current app locale.
 *
 * Purpose:
 * - Sort Pair<Int, ExerciseVo> entries alphabetically by ExerciseVo.title
 *
 * Behavior:
 * - Both inputs must be pairs whose second value is an ExerciseVo; anything else fails the cast.
 * - Uses a Collator for Languages.currentLocale.
 */
object CollatorComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val pair1 = o1 as Pair<*, *>
        val pair2 = o2 as Pair<*, *>

        val title1 = (pair1.second as ExerciseVo).title
        val title2 = (pair2.second as ExerciseVo).title

        val locale = Languages.currentLocale
        val collator = Collator.getInstance(locale)
        return collator.compare(title1, title2)
    }
}
