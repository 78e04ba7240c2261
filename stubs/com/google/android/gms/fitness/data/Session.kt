// Stands for com.google.android.gms.fitness.data.Session (play-services-fitness, not served):
// a named workout session with an activity and a time span.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Session private constructor(
    val name: String?,
    val description: String?,
    val identifier: String?,
    val activity: String?,
    private val startMillis: Long,
    private val endMillis: Long
) {
    fun getStartTime(unit: TimeUnit): Long = unit.convert(startMillis, TimeUnit.MILLISECONDS)
    fun getEndTime(unit: TimeUnit): Long = unit.convert(endMillis, TimeUnit.MILLISECONDS)

    class Builder {
        private var name: String? = null
        private var description: String? = null
        private var identifier: String? = null
        private var activity: String? = null
        private var startMillis = 0L
        private var endMillis = 0L

        fun setName(name: String) = apply { this.name = name }
        fun setDescription(description: String) = apply { this.description = description }
        fun setIdentifier(identifier: String) = apply { this.identifier = identifier }
        fun setActivity(activity: String) = apply { this.activity = activity }
        fun setStartTime(time: Long, unit: TimeUnit) = apply { startMillis = unit.toMillis(time) }
        fun setEndTime(time: Long, unit: TimeUnit) = apply { endMillis = unit.toMillis(time) }

        fun build(): Session {
            require(startMillis > 0) { "Start time should be specified." }
            require(endMillis == 0L || endMillis > startMillis) { "End time should be later than start time." }
            return Session(name, description, identifier, activity, startMillis, endMillis)
        }
    }
}
