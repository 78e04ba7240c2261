// Stand-in for the remote-config values: held in memory, empty until something puts a value.
package core

object AppConfig {
    @JvmField
    val settings: MutableMap<String, String> = HashMap()
}
