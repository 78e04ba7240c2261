package authtype

import com.google.firebase.auth.FirebaseAuth

/**
 * Names of the sign-in types as stored (LoginPreferences.loginType) and logged: 1 Google,
 * 2 Facebook.
 */
object AuthTypeNames {
    private val names = mapOf(1 to "GOOGLE", 2 to "FACEBOOK")

    /**
     * Any type other than 1 or 2 logs as UNKNOWN, which typeOf does not accept back.
     */
    @JvmStatic
    fun nameOf(type: Int): String = names[type] ?: "UNKNOWN"

    /** The type of a stored name; throws for a name that is not one of the types. */
    @JvmStatic
    fun typeOf(name: String?): Int =
        names.entries.firstOrNull { it.value == name }?.key
            ?: throw IllegalArgumentException("unknown login type: $name")

    /** The providers of the signed-in user for analytics, e.g. "google.com"; "" when signed out. */
    @JvmStatic
    fun format(auth: FirebaseAuth): String =
        auth.currentUser?.providerData?.joinToString(",") { it.providerId } ?: ""
}
