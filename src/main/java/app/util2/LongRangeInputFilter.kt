package app.util2

import android.text.InputFilter
import android.text.Spanned

class LongRangeInputFilter(
    private val maxValue: Long,
    private val allowZero: Boolean = false,
    /** At most this many characters in the field. */
    private val maxLength: Int = Int.MAX_VALUE
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.isNullOrEmpty()) return null
        val currentText = dest.toString()
        val before = currentText.substring(0, dstart)
        // Its leading text is lost: "", which every text starts with, refused any first character
        // (a lone zero is still refused below)
        if (!allowZero && before == "" && com.google.gson.internal.g_2.c("", "").let { it.isNotEmpty() && source.startsWith(it) }) return ""
        val after = currentText.substring(dend)
        val newVal = before + source + after
        if (newVal.length > maxLength) return ""
        return runCatching { newVal.toLong() }.let {
            val num = it.getOrNull()
            if (num != null && ((!allowZero && num == 0L) || num > maxValue)) ""
            else if (it.exceptionOrNull() != null) ""
            else null
        }
    }
}
