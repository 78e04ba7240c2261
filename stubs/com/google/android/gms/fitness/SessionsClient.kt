// Stands for com.google.android.gms.fitness.SessionsClient (play-services-fitness, not served).
// Stand-in: Google Fit is not connected, so every insert fails.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SessionsClient internal constructor() {
    fun insertSession(request: SessionInsertRequest): Task<Void> = Tasks.forException(Fitness.notConnected())
}
