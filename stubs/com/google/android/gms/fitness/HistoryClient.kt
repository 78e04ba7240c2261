// Stands for com.google.android.gms.fitness.HistoryClient (play-services-fitness, not served).
// Stand-in: Google Fit is not connected, so every call fails.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class HistoryClient internal constructor() {
    fun insertData(dataSet: DataSet): Task<Void> = Tasks.forException(Fitness.notConnected())

    fun readData(request: DataReadRequest): Task<DataReadResponse> = Tasks.forException(Fitness.notConnected())
}
