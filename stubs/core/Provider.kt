// Stand-in for a Google Play services flag/config type that the shrinker merged into the app's
// AppUtils copies. No flags are configured here, so every value is null.
package core

/** Supplies a value on request. */
interface Provider {
    fun getPayload(): Any?
}
