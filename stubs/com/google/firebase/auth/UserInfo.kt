// Stands for com.google.firebase.auth.UserInfo (Firebase Authentication, not served): one sign-in
// provider's view of the user.
package com.google.firebase.auth

import android.net.Uri

interface UserInfo {
    val uid: String
    val providerId: String
    val displayName: String?
    val photoUrl: Uri?
    val email: String?
}
