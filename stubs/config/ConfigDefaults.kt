// Stand-in for a Google Play services flag/config type that the shrinker merged into the app's
// AppUtils copies. No flags are configured here, so every value is null.
package config

class ConfigDefaults private constructor() {
    companion object {
        @JvmField
        val DEFAULT = ConfigDefaults()
    }
}
