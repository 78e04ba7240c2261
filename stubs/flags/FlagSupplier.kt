// Stand-in for a Google Play services flag/config type that the shrinker merged into the app's
// AppUtils copies. No flags are configured here, so every value is null.
package flags

class FlagSupplier private constructor() {
    class Flag(private val value: Any?) {
        fun value(): Any? = value
    }

    fun get(): Flag = Flag(null)

    companion object {
        @JvmField
        val INSTANCE = FlagSupplier()
    }
}
