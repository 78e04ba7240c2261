// Stands for com.google.firebase.auth.AuthResult (Firebase Authentication, not served).
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
