// Stand-in for a Google Play services flag/config type that the shrinker merged into the app's
// AppUtils copies. No flags are configured here, so every value is null.
package config

/** The configuration; [getValue] is its current value. */
class ConfigHolder {
    class Config(private val value: Any?) {
        fun getValue(): Any? = value
    }

    fun getConfig(): Config = Config(null)

    companion object {
        @JvmField
        val instance = ConfigHolder()
    }
}
