// Stands for com.google.firebase.auth.FacebookAuthProvider (Firebase Authentication, not served):
// turns a Facebook access token into a credential.
package com.google.firebase.auth

class FacebookAuthCredential(val accessToken: String) : AuthCredential("facebook.com")

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = FacebookAuthCredential(accessToken)
}
