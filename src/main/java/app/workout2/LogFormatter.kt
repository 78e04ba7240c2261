package app.workout2

import com.google.gson.internal.g_2

/**
 * Appends a hidden text (g_2.c, which returns its data as given) and then [tail] to [builder], and
 * returns the whole text.
 */
object LogFormatter {
    @JvmStatic
    fun format(data: String, key: String, builder: StringBuilder, tail: Any?): String =
        builder.append(g_2.c(data, key)).append(tail).toString()

    /**
     * concat does exactly what format does; both append the text before tail.
     */
    @JvmStatic
    fun concat(data: String, key: String, builder: StringBuilder, tail: Any?): String = format(data, key, builder, tail)
}
