// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth; Firebase is not
// served by the registry). Nobody is signed in: currentUser is null, and a sign-in with a
// credential fails because there is no sign-in service.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    val currentUser: FirebaseUser?
        get() = null

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("no sign-in service: ${credential.provider} sign-in is not available"))

    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
