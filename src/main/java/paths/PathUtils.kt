package paths

/** Ends a path or URL being built: appends the name and its suffix and gives the text. */
object PathUtils {
    @JvmStatic
    fun build(builder: StringBuilder, name: String, suffix: String): String =
        builder.append(name).append(suffix).toString()
}
