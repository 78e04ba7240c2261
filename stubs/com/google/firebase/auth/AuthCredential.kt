// Stands for com.google.firebase.auth.AuthCredential (Firebase Authentication, not served): the
// proof of a provider sign-in handed to FirebaseAuth.
package com.google.firebase.auth

open class AuthCredential(val provider: String)
