// Stand-in for the remote-config reader: reads the in-memory values of core.AppConfig.
package prefs

object PrefReader {
    /** The value held under [key], or [key] itself when the map holds none. */
    @JvmStatic
    fun read(values: Map<String, String>, key: String): String = values[key] ?: key
}
