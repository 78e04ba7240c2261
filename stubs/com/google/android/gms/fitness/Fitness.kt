// Stands for com.google.android.gms.fitness.Fitness (play-services-fitness, not served).
// Stand-in: Google Fit is not connected; the clients answer every call with a failed task
// (status SIGN_IN_REQUIRED).
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()

    @JvmStatic
    fun getSessionsClient(context: Context, account: GoogleSignInAccount): SessionsClient = SessionsClient()

    internal fun notConnected(): Exception =
        ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Google Fit is not connected"))
}
