// Stands for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication, not served):
// turns a Google id token into a credential.
package com.google.firebase.auth

class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential("google.com")

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        GoogleAuthCredential(idToken, accessToken)
}
