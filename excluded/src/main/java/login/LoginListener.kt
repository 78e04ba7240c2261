package login

import ob.m_2

/**
 * Exactly one of these methods is called for each login attempt that completes.
 */
interface LoginListener {
    fun onSuccess(loginResult: m_2?)
    fun onCancel()
    fun onError(error: Exception?)
}
