package paths

/** Ends a path or URL being built: appends the name and its suffix and gives the text. */
object PathUtils {
    @JvmStatic
    fun build(builder: StringBuilder, name: String, suffix: String): String =
        builder.append(name).append(suffix).toString()

    /** An id and its part joined by the separator, e.g. 12, 1, "_" gives "12_1". */
    @JvmStatic
    fun buildPath(id: Int, part: Int, separator: String): String = "$id$separator$part"
}
