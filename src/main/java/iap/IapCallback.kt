/*
 * Reports how a purchase flow ended: cancelled, succeeded, or failed with an ErrorCodeException.
 */
package iap

import app.error.ErrorCodeException

interface IapCallback {
    fun onCancel()
    fun onSuccess()
    fun onError(error: ErrorCodeException)

}
