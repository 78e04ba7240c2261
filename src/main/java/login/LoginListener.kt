/*
 * Receives the outcome of a login: a Firebase user, a cancel or an error.
 */
package login

import com.google.firebase.auth.FirebaseUser

interface LoginListener {
    fun onSuccess(loginResult: FirebaseUser?)
    fun onCancel()
    fun onError(error: Exception?)
}
