// Stands for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not served): the
// signed-in user and the providers linked to it. The stand-in never signs anyone in.
package com.google.firebase.auth

abstract class FirebaseUser : UserInfo {
    abstract val providerData: List<UserInfo>
}
