// Stand-in for Firebase app initialisation (FirebaseApp.getInstance / initializeApp). It connects to
// nothing; it only remembers that initialisation ran, as the real one does.
package firebase

import android.content.Context

object FirebaseSetup {
    @JvmStatic
    var initialized = false
        private set

    /** Like FirebaseApp.getInstance(): throws IllegalStateException until [initialize] has run. */
    @JvmStatic
    fun requireInstance(): FirebaseSetup {
        check(initialized) { "Default FirebaseApp is not initialized in this process" }
        return this
    }

    @JvmStatic
    fun initialize(context: Context): FirebaseSetup {
        // The context is ignored; FirebaseApp.initializeApp reads options from it and returns null
        // when none are found.
        initialized = true
        return this
    }
}
