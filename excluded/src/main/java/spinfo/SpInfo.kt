package spinfo

import app.meta.FieldName
import java.io.Serializable

/**
 * A value together with the time it was last updated.
 */
data class SpInfo<T>(
        @field:FieldName("value") val value: T,
        @field:FieldName("updateTime") val updateTime: Long
):Serializable
