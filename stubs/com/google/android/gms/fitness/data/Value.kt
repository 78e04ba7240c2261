// Stands for com.google.android.gms.fitness.data.Value (play-services-fitness, not served):
// one field value of a data point.
package com.google.android.gms.fitness.data

class Value(val format: Int) {
    var isSet: Boolean = false
        private set
    private var floatValue = 0f
    private var intValue = 0

    fun setFloat(value: Float) {
        check(format == Field.FORMAT_FLOAT) { "Value is not in float format" }
        isSet = true
        floatValue = value
    }

    fun asFloat(): Float {
        check(format == Field.FORMAT_FLOAT) { "Value is not in float format" }
        return floatValue
    }

    fun setInt(value: Int) {
        check(format == Field.FORMAT_INT32) { "Value is not in int format" }
        isSet = true
        intValue = value
    }

    fun asInt(): Int {
        check(format == Field.FORMAT_INT32) { "Value is not in int format" }
        return intValue
    }

    override fun toString(): String = if (format == Field.FORMAT_FLOAT) "$floatValue" else "$intValue"
}
