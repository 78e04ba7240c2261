// Stands for com.google.android.gms.fitness.request.SessionInsertRequest (play-services-fitness,
// not served): a session and its data sets to insert.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Session

class SessionInsertRequest private constructor(val session: Session, val dataSets: List<DataSet>) {
    class Builder {
        private var session: Session? = null
        private val dataSets = ArrayList<DataSet>()

        fun setSession(session: Session) = apply { this.session = session }
        fun addDataSet(dataSet: DataSet) = apply { dataSets.add(dataSet) }

        fun build(): SessionInsertRequest =
            SessionInsertRequest(checkNotNull(session) { "Must specify a valid session." }, dataSets.toList())
    }
}
