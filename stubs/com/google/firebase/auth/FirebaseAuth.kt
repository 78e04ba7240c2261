// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth; Firebase is not
// served by the registry). Nobody is signed in: currentUser is null, and a sign-in with a
// credential fails because there is no sign-in service. Only a test's own call to seedUser signs
// a user in; signOut signs it out again.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    private var seededUser: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = seededUser

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("no sign-in service: ${credential.provider} sign-in is not available"))

    fun signOut() {
        seededUser = null
    }

    /** For tests only: the user a test signs in itself. */
    fun seedUser(user: FirebaseUser) {
        seededUser = user
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
